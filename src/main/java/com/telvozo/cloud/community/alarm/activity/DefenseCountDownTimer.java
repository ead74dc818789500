/*
 * Acts as a timeout for the defense page, and its ticks do nothing. When the countdown ends it
 * refreshes the empty view and cancels the progress dialog. If the activity still holds a timeout
 * timer, it cancels that timer and clears the field.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * 防区页面 自定义CountDownTimer
 */
class DefenseCountDownTimer extends CountDownTimer {
    final DefenseAreaActivity activity;

    DefenseCountDownTimer(DefenseAreaActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Log.v("DefenseAreaActivity", "onFinish");
        activity.updateEmptyView();
        activity.progressDialog.cancel();
        if (activity.timeoutTimer != null) {
            activity.timeoutTimer.cancel();
            activity.timeoutTimer = null;
        }
    }
}
