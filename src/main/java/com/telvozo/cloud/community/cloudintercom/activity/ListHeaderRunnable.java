/*
 * Runnable that ends the reservation list's pull-to-refresh indicator when it runs.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

class ListHeaderRunnable implements Runnable{

    final CloudIntercomActivity activity;

    ListHeaderRunnable(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reservationList.onRefreshComplete();
    }
}
