/*
 * Switches to classic discovery when the LE scan has produced no results by the time this runs. It
 * stops the LE scan and starts discovery unless discovery is already running.
 */
package com.telvozo.cloud.access.activity;

import com.telvozo.core.util.AppLog;

class DiscoveryRetryTask implements Runnable {
  final BleRegActivity activity;

  DiscoveryRetryTask(BleRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    AppLog.info2("BleRegActivity", "mScanResults.size()===" + activity.scanResults.size());
    if (activity.scanResults.size() == 0) {
      //停止蓝牙低功耗扫描
      activity.btAdapter.stopLeScan(activity.leScanCallback);
      if (!activity.btAdapter.isDiscovering()) {
        //开始扫描蓝牙设备
        activity.btAdapter.startDiscovery();
      }
    }
  }
}
