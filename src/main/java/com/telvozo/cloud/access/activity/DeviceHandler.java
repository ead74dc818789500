/*
 * Drives the Bluetooth registration exchange when a device connects or drops. On connect it
 * subscribes to the characteristics that match the activity's write mode, clears the receive
 * buffer and waits. It then builds one protocol request, chosen by connect mode, and sends it
 * through sendPacket. On disconnect it cancels the timeout, frees the device address for
 * rescanning, reports failure in card registration mode and moves on to the activity's next
 * request. Like BleLinkHandler, it reaches the activity through a weak reference and ignores
 * messages once the activity is gone.
 */
package com.telvozo.cloud.access.activity;

import android.os.Handler;
import android.os.Message;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.btsmart.BtSmartService;
import com.telvozo.cloud.access.protocol.RegistCardProtocol;
import com.telvozo.cloud.access.protocol.RequestParameProtocol;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ToastUtils;

import java.lang.ref.WeakReference;

class DeviceHandler extends Handler {
  final BleRegActivity activity;
  private final WeakReference<BleRegActivity> activityRef;

  public DeviceHandler(BleRegActivity activity, BleRegActivity activityRef) {
    super();
    this.activity = activity;
    this.activityRef = new WeakReference<>(activityRef);
  }

  @Override
  public void handleMessage(Message msg) {
    AppLog.verbose("BleRegActivity", "DeviceHandler msg.what = " + msg.what);

    BleRegActivity activity = activityRef.get();
    if (activity == null) {
      return;
    }

    BtSmartService smartService = activity.smartService;

    switch (msg.what) {
      case BtSmartService.MESSAGE_CONNECTED:
        if (activity != null) {
          activity.connected = true;
          // writeMode 0 reads notifyCharUuid as request 6 and subscribes to valueCharUuid as
          // request 4. writeMode 1 subscribes to packetCharUuid only.
          if (this.activity.writeMode == 0) {
            smartService.requestCharacteristicValue(6, BleRegActivity
                    .serviceUuid, BleRegActivity.notifyCharUuid,
                activity.innerHandler);
            smartService.requestCharacteristicNotification(4, BleRegActivity.serviceUuid,
                BleRegActivity.valueCharUuid, activity.innerHandler);
          } else {
            this.activity.smartService.requestCharacteristicNotification(4,
                BleRegActivity.packetServiceUuid, BleRegActivity.packetCharUuid, this.activity.innerHandler);
          }

        }

        // The buffer is emptied before the first request goes out, so the replies that
        // BleLinkHandler appends belong to this connection only.
        this.activity.dataBuffer.delete(0, this.activity.dataBuffer.length());

        try {
          // Blocks the thread this handler runs on for 800 ms after the subscription requests,
          // before anything is written to the device.
          Thread.sleep(800);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        byte[] dataRequest = null;
        byte unset = (byte) 0xff;
        byte[] sourceId = {unset, unset, unset, unset, unset};
        byte[] targetId = {unset, unset, unset, unset, unset};
        // Mode 0 asks the device for its registration state, and mode 1 registers a Bluetooth card
        // for bleId. Any other mode leaves dataRequest null and only logs an error.
        if (this.activity.connectMode == 0) {
          RequestParameProtocol.getInstance().setRequestType(new byte[]{TelvozoType.RequestParameType.REGIST_STATE});
          dataRequest = RequestParameProtocol.getInstance().getRequestData(sourceId, targetId);
        } else if (this.activity.connectMode == 1) {
          byte[] cardId = null;
          // cardId stays null when bleId is missing or not numeric, and that null is passed to
          // setCardId.
          if (this.activity.bleId != null && CommonUtils.isNumeric(this.activity.bleId)) {
            cardId = ByteUtils.longToBytes(Long.valueOf(this.activity.bleId));
          }
          // RegistCardProtocol is a shared singleton that QrRegActivity also fills. Every setter
          // is therefore called again here before getRequestData, rather than relying on values
          // left by an earlier build.
          RegistCardProtocol.getInstance().setCardType(new byte[]{TelvozoType.CardType.BLUETOOTH});
          RegistCardProtocol.getInstance().setCardId(cardId);
          RegistCardProtocol.getInstance().setCardUseType(new byte[]{TelvozoType.CardUseType.HOUSEHOLD});
          RegistCardProtocol.getInstance().setUserNum(new byte[]{unset, unset, unset, unset});
          RegistCardProtocol.getInstance().setRightFloor(new byte[]{unset, 0x00, 0x00, 0x00, 0x00,
              0x00, 0x00, 0x00, 0x00, 0x00});
          RegistCardProtocol.getInstance().setStartTime(new byte[]{unset, unset, unset
              , unset, unset, unset});
          RegistCardProtocol.getInstance().setEndTime(new byte[]{unset, unset, unset
              , unset, unset, unset});
          RegistCardProtocol.getInstance().setName(null);
          RegistCardProtocol.getInstance().setFaceImgCount(new byte[]{0x00});
          RegistCardProtocol.getInstance().setFaceCharacterCount(new byte[]{0x00});
          RegistCardProtocol.getInstance().setSex(new byte[]{0x00});
          RegistCardProtocol.getInstance().setPhone(null);
          RegistCardProtocol.getInstance().setCredentialsType(new byte[]{TelvozoType.CredentialsType.OTHER});
          RegistCardProtocol.getInstance().setCredentials(null);

          dataRequest = RegistCardProtocol.getInstance()
              .getRequestData(sourceId, targetId);

        }

        if (dataRequest != null) {
          AppLog.info2("BleRegActivity", "data " + ByteUtils.bytesToHex(dataRequest));
          this.activity.sendPacket(null, dataRequest);
        } else {
          AppLog.error2("BleRegActivity", " Bluetooth data invalid!");
        }
        break;
      case BtSmartService.MESSAGE_DISCONNECTED:
        AppLog.error2("BleRegActivity", "devlog disconnect!");
        this.activity.cancelTimeout();
        this.activity.connected = false;
        if (this.activity.device != null) {
          // Removing the address lets the scan callbacks accept this device and connect to it
          // again.
          this.activity.addressSet.remove(this.activity.device.getAddress());
        }
        if (this.activity.connectMode == 1) {
          ToastUtils.showToast(this.activity.context, R.string.access_regist_fail);
          this.activity.showRegisterDialog(false);
        }

        // Runs on every disconnect, in any mode, after the connection state has been reset.
        this.activity.processNextRequest();
        break;
    }
  }
}
