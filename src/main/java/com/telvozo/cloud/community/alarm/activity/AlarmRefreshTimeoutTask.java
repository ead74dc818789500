/*
 * Delayed task, posted by AlarmActivity.finishLoading when direction is 0, that ends the list's
 * refresh state.
 */
package com.telvozo.cloud.community.alarm.activity;

class AlarmRefreshTimeoutTask implements Runnable {

    final AlarmActivity activity;

    AlarmRefreshTimeoutTask(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.onRefreshComplete();
    }
}
