/*
 * Streams the URL in service.apkUrl into a fixed APK file on a worker thread and reports each step
 * to service.handler. It calls markDownloading before connecting and markDownloadFinished just
 * before the finished message. Any exception, from connecting through writing, ends in one failed
 * message that the handler may answer by starting a new run. The connection and both streams are
 * released in every case.
 */
package com.telvozo.cloud.home.service;

import com.telvozo.core.util.AppLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads service.apkUrl to /sdcard/updateApkDemo/LuxDomo_AppUpdate.apk and reports to the
 * service handler: what 1 progress (arg1 percent), 2 finished, 3 failed.
 */
class DownloadRunnable implements Runnable {
    static final int MSG_PROGRESS = 1;
    static final int MSG_FINISHED = 2;
    static final int MSG_FAILED = 3;

    final DownloadService service;

    DownloadRunnable(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        DownloadService.markDownloading(service);
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = new File("/sdcard/updateApkDemo");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File apkFile = new File(dir, "LuxDomo_AppUpdate.apk");
            conn = (HttpURLConnection) new URL(service.apkUrl).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // getContentLength gives -1 when the length is unknown, and then every reported
            // percent is 0.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(apkFile);
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // The multiply is done in long, so large files don't overflow; e.g. 250,000 of
                // 1,000,000 bytes gives 25.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // One message per change of whole percent keeps the handler from being flooded on
                // each 8 KB read.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    service.handler.obtainMessage(MSG_PROGRESS, percent, 0).sendToTarget();
                }
            }
            // Closing before signalling means the file is fully flushed when the handler installs
            // it; the finally block covers the error path.
            out.close();
            in.close();
            DownloadService.markDownloadFinished(service);
            service.handler.sendEmptyMessage(MSG_FINISHED);
        } catch (Exception e) {
            AppLog.error2("DownloadService", "download failed: " + e);
            service.handler.sendEmptyMessage(MSG_FAILED);
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Null is skipped and IOException is dropped, so cleanup in finally can't replace the result
     * already sent.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
