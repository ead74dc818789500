/*
 * Posted with the dialog close delay after a failed call; when it runs it cancels the activity's
 * loading dialog.
 */
package com.telvozo.cloud.community.calllift.activity;

class CallLiftFailureDismiss implements Runnable {
    final CallLiftActivity activity;

    CallLiftFailureDismiss(CallLiftActivity callLiftActivity) {
        this.activity = callLiftActivity;
    }

    @Override
    public void run() {
        activity.loadingDialog.cancel();
    }
}
