/*
 * Ends the device search on timeout: marks the activity stopped, hides the search dialog, shows a
 * device-not-found toast and stops the LE scan.
 */
package com.telvozo.cloud.access.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class ScanTimeoutTask implements Runnable {
  final BleRegActivity activity;

  ScanTimeoutTask(BleRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.stopped = true;
    activity.showSearchDialog(false);
    ToastUtils.showToast(activity.context, R.string.registDeviceNotFind);
    activity.scanLeDevice(false);
  }
}
