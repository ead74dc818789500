/*
 * Cancel button of the download dialog: shuts down the shared HTTP client's connection manager, so
 * the running read fails and the task reports -1.
 */
package com.telvozo.core.util;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final ApkDownloadTask task;

    CancelDownloadListener(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VersionUtils.httpClient.getConnectionManager().shutdown();
    }
}
