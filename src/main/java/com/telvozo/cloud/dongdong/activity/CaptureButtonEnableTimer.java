/*
 * Counts down once and, when it finishes, re-enables the capture button and shows the scale button
 * for the layout that orientationMode selects. Intermediate ticks do nothing.
 */
package com.telvozo.cloud.dongdong.activity;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 截图后恢复按钮
 */
class CaptureButtonEnableTimer extends CountDownTimer {

    final DongMonitorActivity activity;

    public CaptureButtonEnableTimer(DongMonitorActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        // Mode 0 restores the non-fullscreen controls and mode 1 the fullscreen ones; any other
        // value leaves both untouched.
        if (activity.orientationMode == 0) {
            activity.mCaptureButton.setEnabled(true);
            activity.mScaleButton.setVisibility(View.VISIBLE);
        } else if (activity.orientationMode == 1) {
            activity.mCaptureButtonFullscreen.setEnabled(true);
            activity.mScaleBtnFullscreen.setVisibility(View.VISIBLE);
        }
    }
}
