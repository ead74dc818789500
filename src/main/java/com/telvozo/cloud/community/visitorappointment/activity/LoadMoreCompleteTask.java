package com.telvozo.cloud.community.visitorappointment.activity;

/**
 * Runs reservationList.onLoadMoreComplete() when executed; it keeps a reference to the activity until then.
 */
class LoadMoreCompleteTask implements Runnable {
    private final VisitorListActivity activity;

    LoadMoreCompleteTask(VisitorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reservationList.onLoadMoreComplete();
    }
}
