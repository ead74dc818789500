/*
 * Posted by finishIntercomLoading with a 100 ms delay when intercomType is 2; it ends the intercom
 * list's load-more state.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

class IntercomLoadMoreCompleteTask implements Runnable {

    final CloudIntercomActivity activity;

    IntercomLoadMoreCompleteTask(CloudIntercomActivity cloudIntercomActivity) {
        this.activity = cloudIntercomActivity;
    }

    @Override public void run() {
        activity.intercomRecordList.onLoadMoreComplete();
    }
}
