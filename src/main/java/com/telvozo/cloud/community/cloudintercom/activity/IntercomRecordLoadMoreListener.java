/*
 * Drives refresh and load-more on the intercom list. A refresh restarts through initListener.
 * Load-more uses the last record's id as the cursor, sets intercomType 2 so the reply is appended,
 * and then requests the next page.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;

class IntercomRecordLoadMoreListener implements OnRefreshLoadListener {
    final CloudIntercomActivity activity;

    IntercomRecordLoadMoreListener(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.initListener();
    }

    @Override
    public void onLoadMore() {
        // With no records there is no cursor to page from, so loading simply ends.
        if (activity.intercomRecords.size() < 1) {
            activity.finishIntercomLoading();
        } else {
            activity.lastIntercomId = activity.intercomRecords.get(
                    activity.intercomRecords.size() - 1).id;// 取当前列表中最后一条数据id值
            activity.intercomType = 2;// 加载更多
            activity.loadIntercomRecordList();
        }
    }
}
