package com.telvozo.cloud.monitor.aliyun;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Ticks are ignored. On finish it re-enables capture and shows the scale button for the current
 * screen mode.
 */
class ButtonEnableTimer extends CountDownTimer {
  final LiveModeActivity activity;

  /**
   * @param millisInFuture    The number of millis in the future from the call
   *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
   *                          is called.
   * @param countDownInterval The interval along the way to receive
   *                          {@link #onTick(long)} callbacks.
   */
  public ButtonEnableTimer(LiveModeActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {

  }

  @Override
  public void onFinish() {
    // Mode 0 uses the normal buttons and mode 1 the fullscreen ones; any other mode changes
    // nothing.
    if (activity.screenMode == 0) {
      activity.mCaptureButton.setEnabled(true);
      activity.mScaleButton.setVisibility(View.VISIBLE);
    } else if (activity.screenMode == 1) {
      activity.mCaptureButtonFullscreen.setEnabled(true);
      activity.mScaleButtonFullscreen.setVisibility(View.VISIBLE);
    }

  }
}
