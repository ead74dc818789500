/*
 * Restarts LE scanning when ScanCycleTask's delayed post on mainHandler fires.
 */
package com.telvozo.cloud.access.services;

class ScanRestarter implements Runnable {

    final BTScanService service;

    ScanRestarter(BTScanService btScanservice) {
        super();
        this.service = btScanservice;
    }

    @Override
    public void run() {
        this.service.scanLeDevice(true);
    }
}
