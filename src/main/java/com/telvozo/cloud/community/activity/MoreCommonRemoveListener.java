/*
 * Moves a tapped common service to the end of the lower list and marks it serviceType 1; unlike
 * adding, removal has no limit.
 */
package com.telvozo.cloud.community.activity;

import com.telvozo.cloud.community.adapter.MoreActionListener;
import com.telvozo.cloud.community.entity.MenuEntity;

class MoreCommonRemoveListener implements MoreActionListener {
    final MoreActivity activity;

    MoreCommonRemoveListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceToggle(int position) {
        MenuEntity menu = activity.commonMenus.get(position);
        menu.serviceType = 1;
        activity.moreMenus.add(menu);
        activity.commonMenus.remove(position);
        // Both adapters are given the lists again after the move so their views match.
        activity.commonAdapter.setMenus(activity.commonMenus);
        activity.moreAdapter.setMenus(activity.moreMenus);
    }
}
