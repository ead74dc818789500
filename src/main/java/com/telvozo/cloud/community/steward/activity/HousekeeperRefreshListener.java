/*
 * Pull-to-refresh callback for the housekeeper list; a refresh calls initListener, which reloads
 * the devices. Load-more does nothing, and the list turns load-more off.
 */
package com.telvozo.cloud.community.steward.activity;

import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;

class HousekeeperRefreshListener implements OnRefreshLoadListener {
    final MyHousekeeperActivity activity;

    HousekeeperRefreshListener(MyHousekeeperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.initListener();
    }

    @Override
    public void onLoadMore() {

    }
}
