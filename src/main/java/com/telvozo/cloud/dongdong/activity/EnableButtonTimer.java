/*
 * One-shot delay for DongCallActivity that re-enables its capture button when it ends. Ticks do
 * nothing, so only the total duration matters.
 */
package com.telvozo.cloud.dongdong.activity;

import android.os.CountDownTimer;

class EnableButtonTimer extends CountDownTimer {

    final DongCallActivity activity;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 时间间隔
     */
    public EnableButtonTimer(DongCallActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUnitFinished) {
    }

    @Override
    public void onFinish() {
        activity.captureButton.setEnabled(true);
    }
}
