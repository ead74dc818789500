package com.telvozo.core.util;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final ApkDownloadTask this_updateApkTask;

    CancelDownloadListener(ApkDownloadTask this_updateApkTask) {
        this.this_updateApkTask = this_updateApkTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VersionUtils.httpClient.getConnectionManager().shutdown();
    }
}
