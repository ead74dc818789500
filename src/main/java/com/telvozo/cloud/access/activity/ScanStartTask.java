package com.telvozo.cloud.access.activity;

/**
 * Posted to open the Bluetooth search dialog on the activity and start the search.
 */
class ScanStartTask implements Runnable {
  final BleRegActivity activity;

  ScanStartTask(BleRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    //搜索蓝牙设备弹框
    activity.showSearchDialog(true);
    activity.scanLeDevice(true);
  }
}
