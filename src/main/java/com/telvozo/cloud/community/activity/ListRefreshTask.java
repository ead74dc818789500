/*
 * Posted by finishLoading for a refresh request, it ends the list's pull-to-refresh state.
 */
package com.telvozo.cloud.community.activity;

class ListRefreshTask implements Runnable {
    final AnnouncementListActivity activity;

    ListRefreshTask(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
    }
}
