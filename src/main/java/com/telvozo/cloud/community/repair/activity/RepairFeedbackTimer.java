/*
 * Loading timeout for RepairFeedbackActivity with the same finish steps as
 * RepairFeedbackSecondTimer: log, dismissLoading, then clear the countDownTimer field; ticks do
 * nothing.
 */
package com.telvozo.cloud.community.repair.activity;

import android.os.CountDownTimer;
import android.util.Log;

class RepairFeedbackTimer extends CountDownTimer {
    final RepairFeedbackActivity activity;

    RepairFeedbackTimer(RepairFeedbackActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Log.v ("RepairFeedbackActivity", "onFinish");
        activity.dismissLoading();
        // The null check covers a field that another timer's finish has already cleared.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel ();
            activity.countDownTimer = null;
        }
    }
}
