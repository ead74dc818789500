/*
 * Runnable that calls scheduleTimeout again when run while its IncomingCallActivity is paused;
 * otherwise the run has no effect.
 */
package com.telvozo.cloud.phone.activity;

class TimeoutRunnable implements Runnable {

    final IncomingCallActivity activity;

    TimeoutRunnable(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.paused) {
            activity.scheduleTimeout();
        }
    }
}
