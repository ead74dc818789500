/*
 * Handles messages from BtSmartService on behalf of BTScanService. It sorts characteristic values
 * by service UUID and characteristic UUID, and logs failed requests. Values on the primary
 * service's value characteristic are appended to the receive buffer. Five-byte notifications
 * become ack callbacks, and data-service notifications go to onDataReceived. The service is read
 * through a weak reference, so messages that arrive after the service has been collected are
 * ignored.
 */
package com.telvozo.cloud.access.services;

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

    final BTScanService service;

    /**
     * Weak reference to the service, so queued messages do not keep the service alive.
     */
    private final WeakReference<BTScanService> serviceRef;

    public BleLinkHandler(BTScanService btScanservice, BTScanService context) {
        super();
        this.service = btScanservice;
        this.serviceRef = new WeakReference<BTScanService>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        AppLog.verbose("BTScanService", "BLELinkHandler msg.what = " + msg.what);
        BTScanService service = this.serviceRef.get();
        if (service != null) {
            switch (msg.what) {
                case  BtSmartService.MESSAGE_CHARACTERISTIC_VALUE:
                    Bundle data = msg.getData();
                    // A missing SERVUUID or CHARUUID parcelable causes a NullPointerException
                    // here. Senders must always include both.
                    UUID servUUID = ((ParcelUuid) data.getParcelable("SERVUUID")).getUuid();
                    UUID charUUID = ((ParcelUuid) data.getParcelable("CHARUUID")).getUuid();
                    byte[] value;
                    // compareTo == 0 is the UUID equality test. The value and notify
                    // characteristics are matched only under the primary service.
                    if (servUUID.compareTo(BTScanService.primaryServiceUuid) == 0) {
                        if (charUUID.compareTo(BTScanService.valueCharUuid) == 0) {
                            service.appendReceived(data.getByteArray("CVALUE"));
                        }
                        if (charUUID.compareTo(BTScanService.notifyCharUuid) == 0) {
                            value = data.getByteArray("CVALUE");
                            // Two little-endian 16-bit values around a status byte
                            if (5 == value.length) {
                                service.onAckReceived(((value[1] & 255) << 8) | (value[0] & 255), ((value[4] & 255) << 8) | (value[3] & 255), value[2]);
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (servUUID.compareTo(BTScanService.dataServiceUuid) == 0 && charUUID.compareTo(BTScanService.dataCharUuid) == 0) {
                        value = data.getByteArray("CVALUE");
                        AppLog.info("BTScanService", "BLE NOTIFY DATA = " + Arrays.toString(value));
                        // This branch calls the strongly held service field, while the branches
                        // above use the weak-reference copy.
                        this.service.onDataReceived(value);
                        return;
                    } else {
                        return;
                    }

                case  BtSmartService.MESSAGE_REQUEST_FAILED:
                    int clientRequestId = msg.getData().getInt("CLIENTREQUESTID");
                    AppLog.verbose("BTScanService", "EXTRA_CLIENT_REQUEST_ID = " + clientRequestId);
                    // Request id 4 gets its own log line, which names it as the data-notification
                    // registration. Both branches only log.
                    if (clientRequestId != 4) {
                        AppLog.warn("BTScanService","Failed to handle request with Id = " + clientRequestId);
                        return;
                    } else {
                        AppLog.warn("BTScanService", "Failed to register data notifiation: requestId = " + clientRequestId);
                        return;
                    }

                default:
                    return;
            }
        }
    }
}
