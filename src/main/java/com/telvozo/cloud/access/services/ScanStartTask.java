/*
 * Switches from LE scanning to classic discovery. It logs the sizes of the shared result list and
 * address set, stops the LE scan, then starts discovery unless it is already running;
 * DiscoveryReceiver handles the results.
 */
package com.telvozo.cloud.access.services;

import com.telvozo.core.util.AppLog;

class ScanStartTask implements Runnable {

    final BTScanService service;

    ScanStartTask(BTScanService btScanservice) {
        super();
        this.service = btScanservice;
    }

    @Override
    public void run() {
        AppLog.info("BTScanService", "mScanResults.size()===" + this.service.scanResults.size());
        AppLog.info("BTScanService", "mScanAddreses.size()===" + this.service.scannedAddresses.size());
        this.service.bluetoothAdapter.stopLeScan(this.service.leScanCallback);
        if (!this.service.bluetoothAdapter.isDiscovering()) {
            this.service.bluetoothAdapter.startDiscovery();
        }
    }
}
