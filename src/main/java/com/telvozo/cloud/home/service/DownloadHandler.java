/*
 * Turns the download worker's messages into notification updates, installation and retries, on the
 * thread this handler is bound to. A progress message stores the percent on the service and
 * rebuilds the notification. Finishing cancels the notification, calls installApk and stops the
 * service. A failure restarts the download thread while the service's retryCount is below 3, so up
 * to three retries follow the first attempt before it gives up. It reads and writes progress, the
 * notification fields and retryCount on DownloadService.
 */
package com.telvozo.cloud.home.service;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.telvozo.cloud.R;

/**
 * Shows the download progress in the notification, installs the APK when done and retries a
 * failed download up to three times.
 */
class DownloadHandler extends Handler {
    final DownloadService service;

    DownloadHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DownloadRunnable.MSG_PROGRESS:
                service.progress = msg.arg1;
                // Without a builder the percent is still recorded, but no notification is shown.
                if (service.notificationBuilder != null) {
                    RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.download_notification_layout);
                    views.setTextViewText(R.id.name, service.getResources().getString(R.string.apk_downloading) + " " + service.progress + "%");
                    service.notificationBuilder.setContent(views);
                    service.notification = service.notificationBuilder.build();
                    // Assigning rather than OR-ing replaces every flag that build() set, leaving
                    // only the ongoing flag.
                    service.notification.flags = android.app.Notification.FLAG_ONGOING_EVENT;
                    service.notificationManager.notify(0, service.notification);
                }
                break;
            case DownloadRunnable.MSG_FINISHED:
                // Notification id 0 matches the id used for progress updates, so the same entry is
                // removed.
                service.notificationManager.cancel(0);
                DownloadService.installApk(service);
                service.stopSelf();
                break;
            case DownloadRunnable.MSG_FAILED:
                // retryCount 0, 1 and 2 each trigger a restart; the fourth failure, with the count
                // at 3, cancels the notification and stops the service.
                if (service.retryCount < 3) {
                    service.retryCount++;
                    DownloadService.startDownloadThread(service);
                } else {
                    service.notificationManager.cancel(0);
                    service.stopSelf();
                }
                break;
            default:
                break;
        }
    }
}
