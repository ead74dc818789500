/*
 * Binder that simply carries the BTScanService given to its constructor in a package-visible
 * field.
 */
package com.telvozo.cloud.access.services;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final BTScanService service;

    public ServiceBinder(BTScanService service) {
        this.service = service;
    }
}
