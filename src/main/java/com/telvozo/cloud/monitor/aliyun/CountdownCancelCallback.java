/*
 * When the dialog's own countdown ends without an answer, this dismisses the dialog and closes the
 * activity.
 */
package com.telvozo.cloud.monitor.aliyun;

class CountdownCancelCallback implements com.telvozo.core.ui.CountdownTimerListener {
  final CountdownRunnable countdown;

  CountdownCancelCallback(CountdownRunnable countdown) {
    this.countdown = countdown;
  }

  @Override
  public void onTimerFinished() {
    countdown.activity.confirmDialog.cancel();
    countdown.activity.finish();
  }
}
