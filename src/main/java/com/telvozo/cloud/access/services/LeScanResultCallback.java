/*
 * Handles LE scan results for BTScanService. It keeps only named devices that advertise one of the
 * service's filter UUIDs, or all named devices when no filter is set. Matches are merged into
 * scanResults and scannedAddresses the same way DiscoveryReceiver does, with the type taken from
 * whether the matched UUID is the data service.
 */
package com.telvozo.cloud.access.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.core.util.AppLog;

import java.util.List;
import java.util.UUID;

class LeScanResultCallback implements BluetoothAdapter.LeScanCallback {

    final BTScanService service;

    LeScanResultCallback(BTScanService btScanservice) {
        super();
        this.service = btScanservice;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanData) {
        AppLog.verbose("BTScanService", "device " + device.getType() + ", " + device.getName() + ", " + device.getAddress() + ", " + device.getUuids() + ", rssi " + rssi);
        boolean foundService = false;
        boolean isPrimary = false;
        UUID[] serviceUuids = this.service.getServiceUuids();
        // With no filter UUIDs every device passes, and isPrimary stays false, so type is 0.
        if (serviceUuids == null || serviceUuids.length == 0) {
            foundService = true;
        }
        else {
            List<UUID> advertised = this.service.parseUuids(scanData);
            // Only the first filter UUID found in the advertisement decides isPrimary. For
            // example, with filters {A, dataServiceUuid} and both advertised, A matches first and
            // the type becomes 0.
            for (UUID serviceUuid : serviceUuids) {
                if (advertised.contains(serviceUuid)) {
                    foundService = true;
                    if (BTScanService.dataServiceUuid.equals(serviceUuid)) {
                        isPrimary = true;
                    }
                    break;
                }
            }
        }
        if (foundService) {
            if(TextUtils.isEmpty(device.getName())){
                return;
            }
            boolean added = false;
            // Each address is handled once. Later advertisements do not refresh RSSI or round
            // until the address leaves scannedAddresses, as RequestTimeoutTask arranges for the
            // current device.
            if (!this.service.scannedAddresses.contains(device.getAddress())) {
                for (BleScanInfoOB info : this.service.scanResults) {
                    if (info.address.equals(device.getAddress())) {
                        info.name = device.getName() == null ? "" : device.getName();
                        info.setRssi(rssi);
                        info.setScanId(this.service.scanRound);
                        info.setType(isPrimary ? (byte)1 : (byte)0);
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
                    info.setType(isPrimary ? (byte)1 : (byte)0);
                    this.service.scanResults.add(info);
                }
                this.service.scannedAddresses.add(device.getAddress());
            }
        }
    }
}
