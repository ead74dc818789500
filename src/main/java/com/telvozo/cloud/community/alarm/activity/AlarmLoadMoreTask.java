/*
 * Delayed task, posted by AlarmActivity.finishLoading when direction is 1, that ends the list's
 * load-more state.
 */
package com.telvozo.cloud.community.alarm.activity;

class AlarmLoadMoreTask implements Runnable {

    final AlarmActivity activity;

    AlarmLoadMoreTask(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.onLoadMoreComplete();
    }
}
