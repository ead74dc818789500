/*
 * Downloads an APK on a background thread while a horizontal progress dialog tracks it, then
 * installs the file or shows an error toast. onPreExecute shows the dialog, download streams the
 * body to savePath and publishes percentages, and handleResult reacts on the UI thread. The HTTP
 * client is stored in the shared static VersionUtils.httpClient. That lets the dialog's cancel
 * button and the three-minute timeout runnable shut down its connection manager, which makes the
 * blocked read fail and the task end with -1.
 */
package com.telvozo.core.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.telvozo.cloud.R;
import com.telvozo.core.common.TelvozoPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class ApkDownloadTask extends AsyncTask<String, Integer, Integer> {
    final ProgressDialog progressDialog;
    final Context context;
    final String url;
    final String savePath;
    /**
     * Outcome code: stays 0 if the response has no content stream, -1 on failure or a non-positive
     * length, and 1 once the file is fully written.
     */
    int result = 0;
    /**
     * Created when the task is constructed, so it binds to that thread's Looper; the timeout
     * runnable runs there, and handleResult can remove it.
     */
    Handler handler = new Handler();

    ApkDownloadTask(ProgressDialog progressDialog, Context context,
                    String url, String savePath) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return download(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    // 在doInBackground执行之前执行
    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(R.string.downloading);
        progressDialog.setMessage(this.context.getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setButton(this.context.getString(R.string.cancel),
                new CancelDownloadListener(ApkDownloadTask.this));
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog can be closed only through its cancel button, which also shuts the HTTP
        // connections down.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Ignores params and fetches this.url; returns the same value it keeps in result.
     */
    protected Integer download(String... params) {
        // 超时任务：当3分钟之后网络还不通则视为下载失败
        handler.postDelayed(new DownloadTimeoutTask(ApkDownloadTask.this),
                180000L);

        SslConfigHolder sslConfigHolder = SslHelper.getHttpsSslSocketFactory();

        HttpParams httpParams = new BasicHttpParams();
        // 20 s limit both for opening the connection and for each wait on socket data; the overall
        // three-minute cap comes from the posted timeout instead.
        int CONNECTION_TIMEOUT = 20000;
        httpParams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
        httpParams.setParameter(HttpConnectionParams.SO_TIMEOUT, CONNECTION_TIMEOUT);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        Scheme http = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
        schemeRegistry.register(http);

        // HTTPS uses the socket factory from SslHelper and the port from preferences rather than
        // 443.
        Scheme https = new Scheme("https", sslConfigHolder.sslSocketFactory, TelvozoPref.getNormalServerHttpPort());
        schemeRegistry.register(https);

        ThreadSafeClientConnManager tscm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        // Replacing the shared client here is what lets CancelDownloadListener and
        // DownloadTimeoutTask reach this download's connections.
        VersionUtils.httpClient = new DefaultHttpClient(tscm, httpParams);

        final HttpGet request = new HttpGet(this.url);

        try {
            HttpResponse response = VersionUtils.httpClient.execute(request);
            HttpEntity entity = response.getEntity();

            long length = entity.getContentLength();
            AppLog.verbose("VersionUtils", "entity.getContentLength " + length);
            // Zero, or -1 when the server sends no Content-Length, counts as failure, because
            // progress is computed as a share of this length.
            if (length <= 0L) {
                this.result = -1;
                return this.result;
            }

            InputStream is = entity.getContent();
            if (is != null) {
                // 文件保存路径
                File file = new File(savePath);

                FileOutputStream fileOutputStream = null;
                try {
                fileOutputStream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch;
                int total = 0;
                while ((ch = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, ch);
                    total += ch;
                    // Percent of bytes written so far; e.g. 512 of 2048 bytes gives 0.25 * 100 =
                    // 25, cast down to an int.
                    int p = (int) ((float) total / (float) length * 100.0F);

                    // Each chunk of up to 1024 bytes publishes an update, which is delivered to
                    // updateProgress on the UI thread.
                    this.publishProgress(new Integer[]{Integer.valueOf(p)});
                    AppLog.verbose("VersionUtils", "progress=" + p);
                }

                AppLog.verbose("VersionUtils", "InputStream read total " + total);
                fileOutputStream.flush();
                fileOutputStream.close();
                this.result = 1;
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    is.close();
                }
            }
        } catch (Exception e) {
            // Any exception, including the one a connection shutdown triggers, ends as -1.
            this.result = -1;
            AppLog.error2("VersionUtils", "apkUrl Exception e.getMessage():" + e.getMessage());
            e.printStackTrace();
        }

        return this.result;
    }

    protected void updateProgress(Integer... values) {
        this.progressDialog.setProgress(values[0]);
    }

    protected void handleResult(Integer result) {
        // Drops the pending timeout so it cannot fire after the download has finished.
        handler.removeCallbacksAndMessages(null);

        // If the dialog is no longer showing, neither the error toast nor the installer appears.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
            if (result == -1) {
                // 下载Apk错误
                ToastUtils.showToast(this.context, R.string.retrieveApkError);
            } else if (result == 1) {
                VersionUtils.installApk(this.context, this.savePath);
            }
        }
    }
}
