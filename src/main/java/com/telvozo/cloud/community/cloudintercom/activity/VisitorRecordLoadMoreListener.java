/*
 * Drives refresh and load-more on the visitor reservation list. A refresh restarts through
 * initListener. Load-more takes the last reservation's recordId as the cursor, sets loadMode 1 and
 * requests the next page of visitors.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;

class VisitorRecordLoadMoreListener implements OnRefreshLoadListener {
    final CloudIntercomActivity activity;

    VisitorRecordLoadMoreListener(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.initListener();
    }

    @Override
    public void onLoadMore() {
        // An empty list has no recordId to page from, so loading just ends without a request.
        if (activity.reservations.size() < 1) {
            activity.finishLoading();
        } else {
            activity.lastReservationId = activity.reservations.get(activity.reservations.size() - 1).recordId;
            activity.loadMode = 1;// 加载更多历史来访数据
            activity.loadVisitorList();
        }
    }
}
