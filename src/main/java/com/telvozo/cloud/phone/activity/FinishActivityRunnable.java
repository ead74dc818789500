/*
 * Runnable that finishes its IncomingCallActivity when run, so it can be posted to close the
 * screen later.
 */
package com.telvozo.cloud.phone.activity;

class FinishActivityRunnable implements Runnable {

    final IncomingCallActivity activity;

    FinishActivityRunnable(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
