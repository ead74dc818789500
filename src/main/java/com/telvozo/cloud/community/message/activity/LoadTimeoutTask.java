/*
 * Runs ten seconds after loadMessages sends a list query unless MessageReceiver clears the handler
 * first; it stops the refresh or load-more indicator and shows a network-unreachable toast.
 */
package com.telvozo.cloud.community.message.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class LoadTimeoutTask implements Runnable {
  final MessageRecordActivity activity;

  LoadTimeoutTask(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Once the activity is finishing, the UI work is skipped.
    if (activity.isFinishing()) {
      return;
    }
    activity.finishLoading();
    ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
  }
}
