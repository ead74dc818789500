package com.telvozo.cloud.monitor.aliyun;

import android.os.CountDownTimer;

/**
 * Only onFinish acts. It hides the controls and marks them hidden, so the next fullscreen touch
 * shows them again.
 */
class ControlResetTimer extends CountDownTimer {
  final LiveModeActivity activity;

  /**
   * @param millisInFuture    The number of millis in the future from the call
   *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
   *                          is called.
   * @param countDownInterval The interval along the way to receive
   *                          {@link #onTick(long)} callbacks.
   */
  public ControlResetTimer(LiveModeActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {

  }

  @Override
  public void onFinish() {
    activity.showControls(false);
    activity.controlsHidden = true;
  }
}
