/*
 * Runs when a pending Bluetooth request has waited too long. If the service is still busy, it may
 * report an unlock failure, then frees the service, disconnects the link and makes the current
 * device's address scannable again. In every case it then moves the queue on through
 * processNextRequest.
 */
package com.telvozo.cloud.access.services;

import android.os.Message;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

class RequestTimeoutTask implements Runnable {

    final BTScanService service;

    RequestTimeoutTask(BTScanService btScanservice) {
        super();
        this.service = btScanservice;
    }

    @Override
    public void run() {
        AppLog.info("BTScanService", "timeout end = " + System.currentTimeMillis());
        if (this.service.busy) {
            // Request type 3 is the only type that gets failure feedback: a toast for shake
            // unlock, and message 5 carrying the device when a click is pending in unlock mode.
            if (this.service.currentRequestType == (byte)3) {
                if (this.service.unlockOption == TelvozoType.UnlockOption.BLE_SHAKE) {
                    ToastUtils.showToast(CloudApplication.getContext(), R.string.bluetooth_shake_open_failed);
                }
                if (this.service.clickPending && this.service.inUnlockMode && this.service.callbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj = this.service.currentDevice;
                    this.service.callbackHandler.sendMessage(msg);
                }
            }
            // busy is cleared before disconnecting, so callbacks fired by the disconnect do not
            // see a live request.
            this.service.busy = false;
            this.service.smartService.disconnect();
            try {
                // Blocks the thread this task runs on for 500 ms after disconnect, before the next
                // request starts.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.service.currentDevice != null) {
                // Removing the address lets the next LE or classic sighting refresh this device's
                // RSSI and scan round.
                this.service.scannedAddresses.remove(this.service.currentDevice.getAddress());
            }
        }
        this.service.processNextRequest();
    }
}
