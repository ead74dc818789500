/*
 * Counts down for DongCallActivity and, when the time runs out, cancels its tip dialog; each tick
 * is only logged at verbose level. The caller sets the total time and the tick interval.
 */
package com.telvozo.cloud.dongdong.activity;

import android.os.CountDownTimer;

import com.telvozo.core.util.AppLog;

class CallTimeoutTimer extends CountDownTimer {

    CallTimeoutTimer(DongCallActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    final DongCallActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {
        AppLog.verbose("DongCallActivity", "CountDownTimer onTick millisUntilFinished=" + millisUntilFinished);
    }

    @Override
    public void onFinish() {
        AppLog.info2("DongCallActivity", "CountDownTimer onFinish");
        // The dialog may never have been created, so a null check comes before cancel.
        if (activity.tipDialog != null) {
            activity.tipDialog.cancel();
        }
    }
}
