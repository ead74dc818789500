/*
 * Delayed task that ends the housekeeper list's refresh indicator; loadDevices posts it 100 ms
 * after an early return.
 */
package com.telvozo.cloud.community.steward.activity;

class StopRefreshRunnable implements Runnable {
    final MyHousekeeperActivity activity;

    StopRefreshRunnable(MyHousekeeperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.onRefreshComplete();
    }
}
