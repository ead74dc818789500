package com.telvozo.cloud.zbar.decode;

import android.os.AsyncTask;

import com.telvozo.cloud.house.activity.ZbarCaptureActivity;

/**
 * Closes the scan screen when nothing has been scanned for a while: the countdown runs while the
 * screen is shown and stops when it is paused, released or has a result.
 */
public final class ScanController {
    final ZbarCaptureActivity activity;
    private InactivityTask task;

    public ScanController(ZbarCaptureActivity activity) {
        this.activity = activity;
    }

    public synchronized void resume() {
        cancel();
        task = new InactivityTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void pause() {
        cancel();
    }

    public void stop() {
        cancel();
    }

    public void release() {
        cancel();
    }

    private synchronized void cancel() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
