/*
 * Counts unlockHangupSeconds down by one on each run and closes the monitor activity when the
 * count reaches zero. While time remains, it reposts itself on uiHandler every second.
 */
package com.telvozo.cloud.dongdong.activity;

import com.telvozo.core.util.AppLog;

/**
 * 点击开锁按钮后倒计时挂断
 */
class HangupCountdownRunnable implements Runnable {

    final DongMonitorActivity activity;

    HangupCountdownRunnable(DongMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The decrement comes first, so a start of 5 finishes on the fifth run; a start at or
        // below 0 neither finishes nor reposts.
        activity.unlockHangupSeconds--;
        if (activity.unlockHangupSeconds == 0) {
            AppLog.info2("DongMonitorActivity", "======点击开锁后5s挂断");
            activity.finishActivity();
        }
        if (activity.unlockHangupSeconds > 0) {
            activity.uiHandler.postDelayed(this, 1000);
        }
    }
}
