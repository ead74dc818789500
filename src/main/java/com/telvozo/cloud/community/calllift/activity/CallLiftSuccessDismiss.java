/*
 * Posted with the dialog close delay after a successful call; when it runs it cancels the
 * activity's loading dialog.
 */
package com.telvozo.cloud.community.calllift.activity;

class CallLiftSuccessDismiss implements Runnable {
    final CallLiftActivity activity;

    CallLiftSuccessDismiss(CallLiftActivity callLiftActivity) {
        this.activity = callLiftActivity;
    }

    @Override
    public void run() {
        activity.loadingDialog.cancel();
    }
}
