/*
 * Android service that goes foreground, shares CallSession's event list, starts the Linphone core
 * if none exists, and runs CoreTimerTask on one thread every 5 ms. onDestroy stops the timer
 * before destroying the core, then leaves the foreground. Binding is refused, so it lives only
 * while started.
 */
package com.telvozo.cloud.intercom.service;

import app.call.session.CallSession;
import app.listener.CallStateDelegate;
import app.timer.CoreTimerTask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.telvozo.cloud.R;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.melrarel.LinphoneManager;
import com.melrarel.core.LinphoneCall;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Foreground service of the intercom: runs the media core and, every few milliseconds, the
 * CoreTimerTask that hands queued call events to their handlers.
 */
public class IntercomService extends Service implements CallStateDelegate {

    private static final String TAG = "IntercomService";
    private static final String CHANNEL_ID = "intercom";
    private static final int NOTIFICATION_ID = 0x1C0;

    /**
     * Same list object as CallSession's events, assigned in onCreate, so items added there are
     * seen here without copying.
     */
    public List<EventInfo> eventQueue;
    public long lastCheckTime;
    public ScheduledThreadPoolExecutor coreTimer;

    /**
     * Static accessors give code holding only a service reference the queue and the last check
     * time; they read and write the instance fields directly.
     */
    public static List<EventInfo> getEventQueue(IntercomService service) {
        return service.eventQueue;
    }

    public static long getLastCheckTime(IntercomService service) {
        return service.lastCheckTime;
    }

    public static void setLastCheckTime(IntercomService service, long time) {
        service.lastCheckTime = time;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntercomLogUtils.i(TAG, "onCreate()");
        startForeground(NOTIFICATION_ID, buildNotification());
        eventQueue = CallSession.getInstance().events;
        // Set only when empty, so an existing context is kept; the application context is stored
        // instead of the service itself.
        if (CallSession.getInstance().appContext == null) {
            CallSession.getInstance().appContext = getApplicationContext();
        }
        // Guarded so a recreated service reuses a running core; the service is passed both as
        // context and as call-state delegate.
        if (!LinphoneManager.isInstanciated()) {
            LinphoneManager.createAndStart(this, this);
        }
        // One worker thread, so runs of the task never overlap; with fixed rate and 0 initial
        // delay the first run is immediate.
        coreTimer = new ScheduledThreadPoolExecutor(1);
        coreTimer.scheduleAtFixedRate(new CoreTimerTask(this), 0, 5, TimeUnit.MILLISECONDS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        IntercomLogUtils.i(TAG, "onDestroy()");
        // Shut down before LinphoneManager.destroy so no new timer run starts against a torn-down
        // core.
        if (coreTimer != null) {
            coreTimer.shutdownNow();
            coreTimer = null;
        }
        LinphoneManager.destroy();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message) {
        IntercomLogUtils.i(TAG, "onCallStateChanged(): " + state.value() + " " + message);
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        // On API 26 and above a notification needs a channel; low importance keeps it from making
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.intercom), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(getString(R.string.intercom))
                .setContentText(getString(R.string.intercom_service_running))
                .setOngoing(true)
                .build();
    }
}
