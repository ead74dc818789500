package com.telvozo.cloud.community.cloudintercom.activity;

class LoadMoreIntercomTask implements Runnable {

    final CloudIntercomActivity activity;

    LoadMoreIntercomTask(CloudIntercomActivity cloudIntercomActivity) {
        this.activity = cloudIntercomActivity;
    }

    /**
     * Ends the load-more indicator of the intercom record list.
     */
    @Override public void run() {
        activity.intercomRecordList.onLoadMoreComplete();
    }
}
