/*
 * Downloads an app update in the background while showing an ongoing notification, and can then
 * hand the saved APK to the system installer. onStartCommand stores the URL and, when no download
 * thread is alive, posts notification 0 and starts a DownloadStartThread on the binder made in
 * onCreate. The static helpers take the service as an argument and change its state from outside.
 * startDownloadThread runs downloadRunnable on a new thread, and the mark methods set the
 * downloading and finished flags. installApk launches the installer only for an archive that
 * passes the package name and signature check.
 */
package com.telvozo.cloud.home.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.telvozo.cloud.R;
import com.telvozo.cloud.settings.activity.SettingsActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadService extends Service {
    /**
     * Created in onCreate. onBind returns it, and onStartCommand passes it to each
     * DownloadStartThread.
     */
    private DownloadBinder binder;
    String apkUrl = "";
    boolean downloading;
    boolean downloadFinished = false;
    Context context = this;
    @SuppressLint("HandlerLeak")
    Handler handler = new DownloadHandler(this);
    int retryCount = 0;
    Runnable downloadRunnable = new DownloadRunnable(this);

    Notification notification;
    NotificationManager notificationManager;
    Notification.Builder notificationBuilder;
    int progress;
    /**
     * Thread last started by startDownloadThread. onStartCommand checks whether it is alive so
     * that a second download is not started.
     */
    Thread downloadThread;

    // Opens the package installer for the downloaded APK, if present and
    // it is this app's package signed with this app's certificates
    static void installApk(DownloadService service) {
        File file = new File("/sdcard/updateApkDemo/LuxDomo_AppUpdate.apk");
        if (file.exists() && isSignedAsThisApp(service, file)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK is needed because the activity is started from a service context rather
            // than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            service.context.startActivity(intent);
        }
    }

    private static boolean isSignedAsThisApp(DownloadService service, File file) {
        try {
            PackageManager pm = service.getPackageManager();
            // Reads the archive's own package name and certificates without installing it; null
            // means the file could not be parsed.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !service.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(service.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Signatures are compared as sets, so order and repeats do not matter. An archive
            // signed with certificate A matches an installed app signed with A, while one signed
            // with A and B does not.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true in every case, so the result carries no status.
     */
    static boolean markDownloadFinished(DownloadService service) {
        service.downloadFinished = true;
        return true;
    }

    static void startDownloadThread(DownloadService service) {
        // Clears the downloading flag before the new thread starts; markDownloading is what sets
        // it again.
        service.downloading = false;
        service.downloadThread = new Thread(service.downloadRunnable);
        service.downloadThread.start();
    }

    static boolean markDownloading(DownloadService service) {
        service.downloading = true;
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // apkUrl is overwritten on every start, even when a download is already running and no new
        // one begins.
        apkUrl = intent.getStringExtra("apkUrl");
        // Only start a new download when no download thread is running
        if (downloadThread == null || !downloadThread.isAlive()) {
            // Progress restarts at zero for each new download.
            progress = 0;
            String ticker = getResources().getString(R.string.download_start);
            long when = System.currentTimeMillis();
            notificationBuilder = new Notification.Builder(this);
            notificationBuilder.setTicker(ticker);
            notificationBuilder.setWhen(when);
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
            views.setTextViewText(R.id.name, getResources().getString(R.string.apk_downloading));
            notificationBuilder.setContent(views);
            // Tapping the notification opens SettingsActivity. FLAG_UPDATE_CURRENT reuses a
            // matching PendingIntent and updates its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, SettingsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
            notification = notificationBuilder.build();
            // The assignment replaces any flags the builder set with the ongoing flag alone, so
            // the user cannot dismiss the notification.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // Notification id 0 means that posting again with id 0 replaces this notification
            // instead of adding another.
            notificationManager.notify(0, notification);
            new DownloadStartThread(binder).start();
        }
        // A service killed mid-download is restarted with this intent, so apkUrl is read again.
        return START_REDELIVER_INTENT;
    }
}
