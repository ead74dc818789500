/*
 * Receives classic Bluetooth discovery broadcasts and merges found devices into
 * BTScanService.scanResults. Each address is recorded at most once per pass, using the shared
 * scannedAddresses set. A device already in the list is updated in place; otherwise a new entry is
 * added with the current scan round. ScanStartTask starts the discovery that produces these
 * broadcasts.
 */
package com.telvozo.cloud.access.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.core.util.AppLog;

class DiscoveryReceiver extends BroadcastReceiver {

    final BTScanService service;

    DiscoveryReceiver(BTScanService btScanservice) {
        super();
        this.service = btScanservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean added = false;
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            AppLog.info("BTScanService", "Start scanning...");
        }
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A missing RSSI extra defaults to -75. ScanCycleTask needs RSSI > -75, so such an
            // entry can never trigger auto-unlock.
            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short)-75);
            if (device != null) {
                AppLog.verbose("BTScanService", "device " + device.getType() + ", " + device.getName() + ", " + device.getAddress() + ", " + device.getUuids() + ", rssi " + rssi);
                // Devices without a name are ignored completely. They are also not added to
                // scannedAddresses, so each later broadcast for them is checked again.
                if(TextUtils.isEmpty(device.getName())){
                    return;
                }
                if (!this.service.scannedAddresses.contains(device.getAddress())) {
                    // Matching is by exact address string, so the same device found by the LE
                    // callback updates the same entry.
                    for (BleScanInfoOB info : this.service.scanResults) {
                        if (info.address.equals(device.getAddress())) {
                            info.name = device.getName() == null ? "" : device.getName();
                            info.setRssi(rssi);
                            info.setScanId(this.service.scanRound);
                            // Classic discovery always sets type 1, overwriting any type an
                            // earlier LE scan stored for this address.
                            info.setType((byte)1);
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        BleScanInfoOB info = new BleScanInfoOB();
                        info.name = device.getName() == null ? "" : device.getName();
                        info.address = device.getAddress();
                        info.setRssi(rssi);
                        info.setScanId(this.service.scanRound);
                        info.setType((byte)1);
                        this.service.scanResults.add(info);
                    }
                    // Marking the address here stops later broadcasts in this pass from changing
                    // RSSI or round. RequestTimeoutTask removes the address again for the current
                    // device.
                    this.service.scannedAddresses.add(device.getAddress());
                }
            }
        }
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            AppLog.info("BTScanService", "Scan finish...");
        }
    }
}
