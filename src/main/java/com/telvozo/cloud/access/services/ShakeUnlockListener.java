/*
 * Turns a shake gesture into unlock requests when the unlock option is BLE_SHAKE. It stops
 * scanning, then sends requestUnlock for every scanned device whose address is known to
 * BleDeviceStore. It shows a "not found" toast when the list is empty or nothing matches.
 */
package com.telvozo.cloud.access.services;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.access.data.BleDeviceStore;
import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.cloud.access.shake.ShakeListener;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.ToastUtils;

class ShakeUnlockListener implements ShakeListener {

    final BTScanService service;

    ShakeUnlockListener(BTScanService btScanservice) {
        super();
        this.service = btScanservice;
    }

    @Override
    public void onShake() {
        if (TelvozoPref.getUnlockOption() != TelvozoType.UnlockOption.BLE_SHAKE) {
            return;
        }
        if (this.service.scanResults.isEmpty()) {
            ToastUtils.showToast(CloudApplication.getContext(), R.string.bluetooth_shake_open_no_search);
            return;
        }
        // Scanning is stopped before any request is sent, so scan callbacks do not compete with
        // the connection.
        this.service.scanLeDevice(false);
        boolean found = false;
        for (BleScanInfoOB item : this.service.scanResults) {
            if (BleDeviceStore.getInstance().contains(item.address)) {
                found = true;
                this.service.scanLeDevice(false);
                // The loop does not stop at the first match, so with two known doors in range both
                // get an unlock request.
                this.service.requestUnlock(item.address, false, item.getType(), TelvozoType.UnlockOption.BLE_SHAKE);
            }
        }
        if (!found) {
            ToastUtils.showToast(CloudApplication.getContext(), R.string.bluetooth_shake_open_no_search);
        }
    }
}
