/*
 * Posted by finishIntercomLoading with a 100 ms delay when intercomType is 1; it ends the intercom
 * list's refresh state.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

class IntercomRefreshCompleteTask implements Runnable {

    final CloudIntercomActivity activity;

    IntercomRefreshCompleteTask(CloudIntercomActivity cloudIntercomActivity) {
        this.activity = cloudIntercomActivity;
    }

    @Override public void run() {
        activity.intercomRecordList.onRefreshComplete();
    }
}
