/*
 * Filters BLE scan results and starts a connection to each new qualifying device. A device
 * qualifies when its signal is at least -75 dBm and, if the activity names target service UUIDs,
 * its advertisement lists one of them. The address set keeps an address from being connected twice
 * until it is removed again.
 */
package com.telvozo.cloud.access.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.core.util.AppLog;

import java.util.List;
import java.util.UUID;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
  final BleRegActivity activity;

  BleScanCallback(BleRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    AppLog.verbose("BleRegActivity", "device " + device.getType() + ", " + device.getName() + ", " + device
        .getAddress() + ", " + device.getUuids() + ", rssi " + rssi);
    // A reading of -80 is skipped here, while -75 itself passes.
    if (rssi < -75) {
      return;
    }

    boolean processAdvert = false;
    byte writeMode = 0;
    UUID[] targetUuids = activity.getServiceUuids();

    if (targetUuids != null && targetUuids.length != 0) {
      List<UUID> uuids = activity.parseUuids(scanRecord);

      // The first target UUID found in the advertisement decides the mode: the packet service
      // selects write mode 1 and any other target selects mode 0. With no targets, every device
      // gets mode 0.
      for (UUID uuid : targetUuids) {
        if (uuids.contains(uuid)) {
          if (BleRegActivity.packetServiceUuid.equals(uuid)) {
            writeMode = 1;
          } else {
            writeMode = 0;
          }
          processAdvert = true;
          break;
        }
      }
    } else {
      processAdvert = true;
    }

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
      activity.connectDevice(device.getAddress(), writeMode);
    }
  }
}
