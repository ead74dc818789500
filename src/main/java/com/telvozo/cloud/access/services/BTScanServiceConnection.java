/*
 * Binds BTScanService to the Bluetooth smart service. On connect it stores the service taken from
 * the binder in BTScanService.smartService and initialises it; on disconnect it clears that
 * reference.
 */
package com.telvozo.cloud.access.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telvozo.cloud.access.btsmart.BtSmartBinder;
import com.telvozo.core.util.AppLog;

class BTScanServiceConnection implements ServiceConnection {

    final BTScanService service;

    BTScanServiceConnection(BTScanService btScanservice) {
        super();
        this.service = btScanservice;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the bound service returns a BtSmartBinder. Any other binder type throws
        // ClassCastException here.
        this.service.smartService = ((BtSmartBinder) service).getService();
        AppLog.info("BTScanService", "BTScanService connected!");
        if (this.service.smartService != null) {
            this.service.smartService.initialize(true);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service.smartService = null;
    }
}
