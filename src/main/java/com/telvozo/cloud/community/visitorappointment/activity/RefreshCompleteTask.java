package com.telvozo.cloud.community.visitorappointment.activity;

class RefreshCompleteTask implements Runnable {
    final VisitorListActivity activity;

    RefreshCompleteTask(VisitorListActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Posted by finishLoading with a 100 ms delay to end the refresh state.
        activity.reservationList.onRefreshComplete();
    }
}
