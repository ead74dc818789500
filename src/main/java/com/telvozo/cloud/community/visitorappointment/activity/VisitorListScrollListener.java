/*
 * Connects the list's pull-to-refresh and load-more gestures to the activity: refresh reloads from
 * the first page, and load more asks for records after the last one shown.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;

/**
 * 访客列表刷新与加载监听器
 */
class VisitorListScrollListener implements OnRefreshLoadListener {
    final VisitorListActivity activity;

    VisitorListScrollListener(VisitorListActivity a) {
        activity = a;
    }

    @Override
    public void onRefresh() {
        activity.initListener();
    }

    @Override
    public void onLoadMore() {
        // With no records there is no cursor, so the load-more state is simply ended.
        if (activity.visitors.size() < 1) {
            activity.finishLoading();
            return;
        }
        activity.lastRecordId = activity.visitors.get(activity.visitors.size() - 1).recordId;
        activity.loadMode = 1;
        activity.requestVisitors();
    }
}
