/*
 * Runs ten seconds after requestDetail sends its query unless DetailReceiver removes it first; it
 * closes the loading dialog and shows a network-unreachable toast.
 */
package com.telvozo.cloud.community.message.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class DetailTimeoutTask implements Runnable {
  final PropertyMessageDetailsActivity activity;

  DetailTimeoutTask(PropertyMessageDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadingDialog.cancel();
    ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
  }
}
