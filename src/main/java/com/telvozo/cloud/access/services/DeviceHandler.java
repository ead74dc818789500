/*
 * Reacts to BLE link events for a BTScanService. On connect it marks the service busy, subscribes
 * to the device's characteristics, clears the receive buffer and sends one request packet chosen
 * by the current request type. On disconnect it cancels the timeout, frees the service, forgets
 * the device address, may notify the callback handler and moves on to the next queued request. The
 * service is read both through a weak reference and through a directly held field. If the weak
 * reference has been cleared, the message is dropped.
 */
package com.telvozo.cloud.access.services;

import android.os.Handler;
import android.os.Message;

import com.telvozo.cloud.access.btsmart.BtSmartService;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;

import java.lang.ref.WeakReference;

class DeviceHandler extends Handler {
    final BTScanService scanService;
    /**
     * Weak, so a pending message does not keep the service alive; once it is cleared,
     * handleMessage does nothing.
     */
    private final WeakReference<BTScanService> serviceRef;

    public DeviceHandler(BTScanService myClass, BTScanService service) {
        this.scanService = myClass;
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        AppLog.verbose("BTScanService", "DeviceHandler msg.what = " + msg.what);
        BTScanService service = this.serviceRef.get();
        if (service != null) {
            BtSmartService bsService = service.smartService;
            switch (msg.what) {
                case BtSmartService.MESSAGE_CONNECTED:
                    if (service != null) {
                        service.busy = true;
                        // Device type 0 uses the primary service with a notify subscription plus a
                        // value read; any other type only subscribes to the data service
                        // characteristic.
                        if (this.scanService.deviceType == 0) {
                            bsService.requestCharacteristicNotification(6, BTScanService.primaryServiceUuid, BTScanService.notifyCharUuid, service.messageHandler);
                            bsService.requestCharacteristicValue(4, BTScanService.primaryServiceUuid, BTScanService.valueCharUuid, service.messageHandler);
                        } else {
                            this.scanService.smartService.requestCharacteristicNotification(4, BTScanService.dataServiceUuid, BTScanService.dataCharUuid, this.scanService.messageHandler);
                        }
                    }
                    // Empties the receive buffer so that bytes from an earlier exchange are not
                    // mixed into this one's reply.
                    this.scanService.receivedData.delete(0, this.scanService.receivedData.length());
                    // Source and target ids are five bytes of 0xFF each, and the same arrays go to
                    // whichever request builder is chosen.
                    byte[] sourceId = new byte[]{-1, -1, -1, -1, -1};
                    byte[] targetId = new byte[]{-1, -1, -1, -1, -1};
                    byte[] packet = null;
                    // Types 0 and 1 build parameter and card registration requests, and types 2
                    // and 3 both build an unlock request; any other type leaves packet null, so
                    // only the error is logged and nothing is sent.
                    if (this.scanService.currentRequestType == 0) {
                        packet = this.scanService.buildParamRequest(sourceId, targetId);
                    } else if (this.scanService.currentRequestType == 1) {
                        packet = this.scanService.buildRegisterCardRequest(sourceId, targetId);
                    } else if (this.scanService.currentRequestType == 2 || this.scanService.currentRequestType == 3) {
                        packet = this.scanService.buildUnlockRequest(sourceId, targetId);
                    }
                    if (packet != null) {
                        AppLog.info2("BTScanService", "data " + ByteUtils.bytesToHex(packet));
                        this.scanService.transmitBlePacket(null, packet);
                        return;
                    }
                    AppLog.error2("BTScanService", " Bluetooth data invalid!");
                    return;
                case BtSmartService.MESSAGE_DISCONNECTED:
                    this.scanService.cancelTimeout();
                    this.scanService.busy = false;
                    if (this.scanService.currentDevice != null) {
                        this.scanService.scannedAddresses.remove(this.scanService.currentDevice.getAddress());
                    }
                    // Only a type 3 unlock with a pending click in unlock mode reports message 4,
                    // carrying the device, to the callback handler.
                    if (this.scanService.currentRequestType == 3 && this.scanService.clickPending && this.scanService.inUnlockMode && this.scanService.callbackHandler != null) {
                        Message message = new Message();
                        message.what = 4;
                        message.obj = this.scanService.currentDevice;
                        this.scanService.callbackHandler.sendMessage(message);
                    }
                    // Runs on every disconnect, after busy is cleared, so the next request starts
                    // from an idle service.
                    this.scanService.processNextRequest();
                    return;
                default:
                    return;
            }
        }
    }
}
