/*
 * Runs on the about screen's handler after a long press and starts StatisticsActivity, using the
 * activity's context field as the intent's source.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;

class StartStatisticsRunnable implements Runnable {
    final LongPressTouchListener touchListener;

    StartStatisticsRunnable(LongPressTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.activity.startActivity(new Intent(touchListener.activity.context, StatisticsActivity.class));
    }
}
