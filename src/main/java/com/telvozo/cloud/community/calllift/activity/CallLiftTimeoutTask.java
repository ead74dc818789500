/*
 * Posted when a call starts and run 10 seconds later unless a reply clears it first; it reports
 * the call as failed.
 */
package com.telvozo.cloud.community.calllift.activity;

class CallLiftTimeoutTask implements Runnable {
    final CallLiftActivity activity;

    CallLiftTimeoutTask(CallLiftActivity callLiftActivity) {
        this.activity = callLiftActivity;
    }

    @Override
    public void run() {
        //超时返回呼梯失败
        activity.updateCallState(-1);
    }
}
