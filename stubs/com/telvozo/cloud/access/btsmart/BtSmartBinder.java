// Stand-in for the vendor BLE helper's binder (BtSmart sample code, no registry): hands bound clients the BtSmartService.
package com.telvozo.cloud.access.btsmart;

import android.os.Binder;

public class BtSmartBinder extends Binder {
    private final BtSmartService service;

    public BtSmartBinder(BtSmartService service) {
        this.service = service;
    }

    public BtSmartService getService() {
        return service;
    }
}
