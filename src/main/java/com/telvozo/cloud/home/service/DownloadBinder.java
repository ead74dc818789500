package com.telvozo.cloud.home.service;

import android.os.Binder;

/**
 * Binder of DownloadService: gives bound clients the service.
 */
class DownloadBinder extends Binder {
    final DownloadService service;

    DownloadBinder(DownloadService service) {
        this.service = service;
    }
}
