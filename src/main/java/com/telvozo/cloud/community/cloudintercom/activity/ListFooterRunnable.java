/*
 * Runnable that ends the reservation list's load-more indicator when it runs.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

class ListFooterRunnable implements Runnable {
    final CloudIntercomActivity activity;

    ListFooterRunnable(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reservationList.onLoadMoreComplete();
    }
}
