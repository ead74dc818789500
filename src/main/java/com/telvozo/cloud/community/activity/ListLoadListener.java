/*
 * Connects the list's pull and load-more gestures to the activity: refresh restarts from the first
 * page, and load-more pages on from the last item.
 */
package com.telvozo.cloud.community.activity;

import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;

class ListLoadListener implements OnRefreshLoadListener {
    final AnnouncementListActivity activity;

    ListLoadListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.initListener();
    }

    @Override
    public void onLoadMore() {
        // With nothing shown there is no cursor, so the load-more state is just ended.
        if (activity.announcements.size() < 1) {
            //列表为空不让加载
            activity.finishLoading();
            return;
        }
        activity.lastRecordId = activity.announcements.get(activity.announcements.size() - 1).recordId;
        activity.direction = 1;
        activity.loadAnnouncements();
    }
}
