/*
 * Ends a registration attempt that ran out of time. If still connected, it clears the flag,
 * disconnects, waits 500 ms and frees the device address for rescanning. In card registration mode
 * it also hides the dialog and reports failure. The next request is processed in either case.
 */
package com.telvozo.cloud.access.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

class RegTimeoutTask implements Runnable {
  final BleRegActivity activity;

  RegTimeoutTask(BleRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
      AppLog.info2("BleRegActivity", "timeout end = " + System.currentTimeMillis());
      if (activity.connected) {
        activity.connected = false;
        //断开蓝牙连接
        activity.smartService.disconnect();
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        activity.addressSet.remove(activity.device.getAddress());
        if (activity.connectMode == 1) {
          activity.showRegisterDialog(false);
          ToastUtils.showToast(activity.context, R.string.access_regist_fail);
        }
      }
      activity.processNextRequest();
  }
}
