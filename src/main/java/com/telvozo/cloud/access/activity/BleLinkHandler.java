/*
 * Routes characteristic reads and notifications from the Bluetooth service to the registration
 * activity, and logs failed requests. Values from the main service's value characteristic are
 * appended to the activity's buffer. Five-byte acks on its notify characteristic are decoded into
 * packet progress, and notifications on the packet service go to onDataReceived. The activity is
 * looked up through a weak reference on every message, so messages that arrive after it has been
 * collected are dropped.
 */
package com.telvozo.cloud.access.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import com.telvozo.cloud.access.btsmart.BtSmartService;
import com.telvozo.core.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.UUID;

class BleLinkHandler extends Handler {
  final BleRegActivity activity;
  private final WeakReference<BleRegActivity> activityRef;

  public BleLinkHandler(BleRegActivity activity, BleRegActivity activityRef) {
    super();
    this.activity = activity;
    this.activityRef = new WeakReference<>(activityRef);
  }

  @Override
  public void handleMessage(Message msg) {
    AppLog.verbose("BleRegActivity", "BLELinkHandler msg.what = " + msg.what);

    BleRegActivity activity = activityRef.get();
    if (activity == null) {
      return;
    }

    switch (msg.what) {
      case BtSmartService.MESSAGE_CHARACTERISTIC_VALUE: {
        Bundle data = msg.getData();
        final UUID serviceUuid = ((ParcelUuid) data.getParcelable("SERVUUID")).getUuid();
        final UUID charUuid = ((ParcelUuid) data.getParcelable("CHARUUID")).getUuid();

        if (serviceUuid.compareTo(BleRegActivity.serviceUuid) == 0) {
          if (charUuid.compareTo(BleRegActivity.valueCharUuid) == 0) {
            byte[] value = data.getByteArray("CVALUE");
            activity.appendData(value);
          }

          if (charUuid.compareTo(BleRegActivity.notifyCharUuid) == 0) {
            byte[] ackData = data.getByteArray("CVALUE");

            // Only five-byte acks are decoded. Bytes 0–1 hold the packet number and bytes 3–4 the
            // total, both low byte first, and byte 2 holds the status. For example, {0x02, 0x01,
            // 0x00, 0x05, 0x00} gives packet 258 of 5 with status 0. Acks of any other length are
            // ignored without a log entry.
            if (5 == ackData.length) {
              int packetNum = ((0xff & ackData[1]) << 8) | (0xff & ackData[0]);
              int totalPacketNum = ((0xff & ackData[4]) << 8) | (0xff & ackData[3]);
              byte status = ackData[2];

              activity.handlePacketAck(packetNum, totalPacketNum, status);
            }
          }
        } else if (serviceUuid.compareTo(BleRegActivity.packetServiceUuid) == 0) {
          //处理NOTIFY返回
          if (charUuid.compareTo(BleRegActivity.packetCharUuid) == 0) {
            byte[] value = data.getByteArray("CVALUE");

            AppLog.info2("BleRegActivity", "BLE NOTIFY DATA = " + Arrays.toString(value));
            this.activity.onDataReceived(value);
          }
        }
        break;
      }
      case BtSmartService.MESSAGE_REQUEST_FAILED: {
        int requestId = msg.getData().getInt("CLIENTREQUESTID");
        AppLog.verbose("BleRegActivity",
            "EXTRA_CLIENT_REQUEST_ID = " + requestId);
        // Request id 4 is the id DeviceHandler uses for its characteristic notification
        // subscriptions.
        if (requestId == 4) {
          AppLog.warn2("BleRegActivity", "Failed to register data notifiation: requestId = " + requestId);
        } else {
          AppLog.warn2("BleRegActivity", "Failed to handle request with Id = " + requestId);
        }
      }
    }
  }
}
