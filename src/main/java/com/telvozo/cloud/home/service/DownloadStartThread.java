package com.telvozo.cloud.home.service;

/**
 * Starts the download thread of the bound service off the caller's thread.
 */
class DownloadStartThread extends Thread {
    final DownloadBinder binder;

    DownloadStartThread(DownloadBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        DownloadService.startDownloadThread(binder.service);
    }
}
