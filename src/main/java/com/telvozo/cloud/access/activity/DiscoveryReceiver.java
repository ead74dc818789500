/*
 * Handles classic Bluetooth discovery broadcasts as a second search path beside the LE scan
 * callback. Start and finish are only logged. Each found device that passes the signal check and
 * is not yet in the address set is recorded, closes the search dialog and is connected. Unlike the
 * LE path there is no service UUID filter, and every device connects in write mode 1.
 */
package com.telvozo.cloud.access.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.core.util.AppLog;

class DiscoveryReceiver extends BroadcastReceiver {
  final BleRegActivity activity;

  DiscoveryReceiver(BleRegActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, android.content.Intent intent) {
    String action = intent.getAction();
    // 搜索开始
    if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
      AppLog.info2("BleRegActivity", "Start scanning...");
    }
    //找到设备
    if (BluetoothDevice.ACTION_FOUND.equals(action)) {
      //获取蓝牙设备
      BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      // 信号强度
      short rssi = intent
          .getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -75);
      if (device != null) {
        AppLog.verbose("BleRegActivity",
            "device " + device.getType() + ", " + device.getName() + ", " + device.getAddress() + ", " + device
                .getUuids() + ", rssi " + rssi);
        // When the broadcast carries no RSSI extra, the default of -75 is used, which passes this
        // check, so such devices are accepted.
        if (rssi < -75) {
          return;
        }

        boolean processAdvert;

        // processAdvert is always true here, so only the address set decides.
        processAdvert = true;
        AppLog.verbose("BleRegActivity", "device " + device.getName() + " ,processAdvert = " + processAdvert);
        if (processAdvert && !activity.addressSet.contains(device.getAddress())) {
          // 只处理信号强度不低于指定数值的蓝牙设备
          BleScanInfoOB info = new BleScanInfoOB();
          info.name = (device.getName());
          info.address = (device.getAddress());
          info.setRssi(rssi);
          activity.addressSet.add(device.getAddress());
          activity.scanResults.add(info);
          activity.showSearchDialog(false);
          // 连接蓝牙
          activity.connectDevice(device.getAddress(), (byte) 1);
        }
      }
    }
    // 搜索结束
    if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
      AppLog.info2("BleRegActivity", "Scan finish...");
    }
  }
}
