/*
 * Posted by finishLoading for a load-more request, it ends the list's load-more state.
 */
package com.telvozo.cloud.community.activity;

class ListLoadMoreTask implements Runnable {
    final AnnouncementListActivity activity;

    ListLoadMoreTask(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onLoadMoreComplete();
    }
}
