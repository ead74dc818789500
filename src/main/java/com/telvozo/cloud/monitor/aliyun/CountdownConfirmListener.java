package com.telvozo.cloud.monitor.aliyun;

import com.telvozo.core.callback.SimpleCallback;

/**
 * Handles the two answers of the continue-watching dialog, and each answer dismisses the dialog
 * first.
 */
class CountdownConfirmListener implements SimpleCallback {
  final CountdownRunnable countdown;

  CountdownConfirmListener(CountdownRunnable countdown) {
    this.countdown = countdown;
  }

  /**
   * This answer ends viewing by finishing the activity.
   */
  @Override
  public void onSuccess() {
    countdown.activity.confirmDialog.cancel();
    countdown.activity.finish();
  }

  /**
   * This answer restarts the activity's countdown, so viewing goes on.
   */
  @Override
  public void onFailure() {
    countdown.activity.confirmDialog.cancel();
    countdown.activity.resetCountdown();
  }
}
