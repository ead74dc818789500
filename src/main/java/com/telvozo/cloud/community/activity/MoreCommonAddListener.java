/*
 * Moves a tapped service from the lower list to the end of the common list, marking it serviceType
 * 0.
 */
package com.telvozo.cloud.community.activity;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.adapter.MoreActionListener;
import com.telvozo.cloud.community.entity.MenuEntity;
import com.telvozo.core.util.ToastUtils;

class MoreCommonAddListener implements MoreActionListener {
    final MoreActivity activity;

    MoreCommonAddListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceToggle(int position) {
        // The check runs before adding, so a list of 6 may grow to 7, while a list of 7 or more
        // refuses with a toast.
        if (activity.commonMenus.size() > 6) {
            ToastUtils.showToast(activity.context, R.string.add_common_services_tips);
            return;
        }
        MenuEntity menu = activity.moreMenus.get(position);
        menu.serviceType = 0;
        activity.commonMenus.add(menu);
        activity.moreMenus.remove(position);
        activity.commonAdapter.setMenus(activity.commonMenus);
        activity.moreAdapter.setMenus(activity.moreMenus);
    }
}
