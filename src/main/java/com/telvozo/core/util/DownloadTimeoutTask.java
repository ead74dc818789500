/*
 * Posted by ApkDownloadTask.download to run after three minutes unless handleResult removes it
 * first. It shuts down the shared HTTP connections and shows a download-error toast.
 */
package com.telvozo.core.util;

import com.telvozo.cloud.R;

class DownloadTimeoutTask implements Runnable {
    final ApkDownloadTask task;

    DownloadTimeoutTask(ApkDownloadTask updateTask) {
        task = updateTask;
    }

    @Override
    public void run() {
        VersionUtils.httpClient.getConnectionManager().shutdown();
        ToastUtils.showToast(task.context, R.string.err_download);
    }
}
