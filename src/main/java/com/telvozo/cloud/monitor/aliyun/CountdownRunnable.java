/*
 * Ticks a per-second countdown on the activity's handler. When the count reaches zero, it opens a
 * dialog asking whether to keep watching, with a timer duration of 10 and two listeners for the
 * outcome.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.telvozo.cloud.R;
import com.telvozo.core.dialog.CountingConfirmDialog;
import com.telvozo.core.util.AppLog;

class CountdownRunnable implements Runnable {
  final LiveModeActivity activity;

  CountdownRunnable(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // 每隔1秒倒计时
    activity.recLen--;
    AppLog.verbose("LiveModeActivity", "recLen=" + activity.recLen);

    // 倒计时结束, 询问是否继续观看
    if (activity.recLen == 0) {
      // Cancels any earlier dialog so only one is showing.
      if (activity.confirmDialog != null) {
        activity.confirmDialog.cancel();
      }
      activity.confirmDialog = new CountingConfirmDialog(activity.context);
      activity.confirmDialog.setCancelText(R.string.confirm_cancel);
      activity.confirmDialog.setOkText(R.string.confirm_ok);
      activity.confirmDialog.setMessage(R.string.monitor_go_on_watching_notice_message);
      activity.confirmDialog.setTimerDuration(10L);
      activity.confirmDialog.setTimerListener(new CountdownCancelCallback(this));

      activity.confirmDialog.setListener(new CountdownConfirmListener(this));
      activity.confirmDialog.show();
    }

    // Reposts itself every 1000 ms, even after the dialog opens. Only an exact zero opens the
    // dialog: from recLen 3, it opens on the third tick, and later negative values do not reopen
    // it.
    activity.handler.postDelayed(this, 1000L);
  }
}
