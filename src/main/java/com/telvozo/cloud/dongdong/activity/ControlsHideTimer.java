/*
 * Hides the fullscreen controls when the countdown ends and records this in controlsHidden, which
 * MonitorTouchListener reads to toggle them back on a later touch. Ticks are ignored.
 */
package com.telvozo.cloud.dongdong.activity;

import android.os.CountDownTimer;

/**
 * 横屏控件自动隐藏
 */
class ControlsHideTimer extends CountDownTimer {

    final DongMonitorActivity activity;

    public ControlsHideTimer(DongMonitorActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        activity.setControlsVisible(false);
        activity.controlsHidden = true;
    }
}
