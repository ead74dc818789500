/*
 * Runnable that calls hangUp on the activity it was built with, whenever it runs.
 */
package com.telvozo.cloud.monitor.activity;

class HangUpRunnable implements Runnable {
    final VideoMonitorActivity activity;


    HangUpRunnable(VideoMonitorActivity videoMonitorActivity) {
        activity = videoMonitorActivity;
    }

    @Override
    public void run() {
        activity.hangUp();
    }
}
