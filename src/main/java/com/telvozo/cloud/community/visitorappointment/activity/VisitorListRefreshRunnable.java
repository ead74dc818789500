package com.telvozo.cloud.community.visitorappointment.activity;

/**
 * Runs reservationList.onLoadMoreComplete() when executed; it keeps a reference to the activity until then.
 */
class VisitorListRefreshRunnable implements Runnable {
    private final VisitorListActivity activity;

    VisitorListRefreshRunnable(VisitorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reservationList.onLoadMoreComplete();
    }
}
