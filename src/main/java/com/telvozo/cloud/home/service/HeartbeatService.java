/*
 * Background service that keeps a periodic keep-alive running and manages the WAN push connection.
 * onCreate starts a handler thread and schedules a repeating alarm that sends the keep-alive code
 * back to this service every 30 seconds. It also registers NetworkChangeReceiver for connectivity
 * broadcasts. onStartCommand turns each incoming intent's code and optional string array into a
 * message for HeartbeatHandler on that thread. onDestroy cancels the alarm, quits the looper,
 * unregisters the receiver and closes the WAN connection.
 */
package com.telvozo.cloud.home.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;

public class HeartbeatService extends Service {
    private static final String TAG = "HeartbeatService";

    private static final String EXTRA_MSG_TYPE = "msgType";
    private static final String EXTRA_MSG_ARR = "msgStrArr";
    /**
     * Keep-alive alarm interval in milliseconds: 30 * 1000 = 30000, that is 30 seconds.
     */
    private static final int MS_HEARTBEAT = 30 * 1000;

    //连接消息
    public static final int KEEPALIVE = 1;
    /**
     * Codes travel in the msgType extra and are matched in HeartbeatHandler.handleMessage, so each
     * value must stay distinct.
     */
    public static final int HTTP_LOGON = 2;
    public static final int LAN = 3;
    public static final int HOUSE_ADDED = 4;
    public static final int HOUSE_REMOVED = 5;
    public static final int TASK_MOVE_TO_FRONT = 6;

    /**
     * Assigned in onCreate to the instance being created.
     */
    private static HeartbeatService sInstance;

    /**
     * Both are set in onCreate and then used from onStartCommand and onDestroy.
     */
    private volatile HeartbeatHandler handler;
    private volatile Looper looper;

    private boolean hasHouses = false;

    /**
     * Fetched from WanConnection.getInstance on the first open and reset to null on close, so the
     * next open fetches it again. It is read and written only inside the two synchronized methods.
     */
    private WanConnection homeManager;

    // 上一次收到网络变化广播的时间及当时的连接状态
    long lastChangeTime = 0L;
    /**
     * Both fields are read and written by NetworkChangeReceiver on each connectivity broadcast.
     * lastChangeTime stays 0 until the first broadcast is recorded.
     */
    boolean lastConnected = false;

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    @Override
    public void onCreate() {
        AppLog.verbose(TAG, "onCreate");
        sInstance = this;
        // getLooper waits until the started thread has created its looper, so the handler can be
        // built right after start.
        HandlerThread thread = new HandlerThread("HandlerThread[" + TAG + "]");
        thread.start();
        looper = thread.getLooper();
        handler = new HeartbeatHandler(this, looper);

        // The alarm's first trigger is the current time, so a keep-alive intent arrives almost at
        // once.
        startKeepAlive();

        HouseDao houseDao = HouseDao.getInstance();
        hasHouses = houseDao.getHouseCount() > 0;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.verbose(TAG, "onStartCommand intent " + intent + ", flags " + flags + ", startId " + startId);

        // Intents without a msgType extra, including a null intent, are only logged.
        if (intent != null && intent.hasExtra(EXTRA_MSG_TYPE)) {

            // The default of -1 matches no case in the handler, so such a message only produces
            // the entry log.
            int msgType = intent.getIntExtra(EXTRA_MSG_TYPE, -1);

            String[] msgArr = null;
            if (intent.hasExtra(EXTRA_MSG_ARR)) {
                msgArr = intent.getStringArrayExtra(EXTRA_MSG_ARR);
            }

            Message msg = handler.obtainMessage();
            msg.what = msgType;
            if (msgArr != null) {
                msg.obj = msgArr;
            }

            msg.sendToTarget();

            AppLog.info2(TAG, "msgType " + msgType);
        } else {
            AppLog.info2(TAG, "intent has no extra '" + EXTRA_MSG_TYPE + "'");
        }
        // START_STICKY asks the system to recreate the service after it has been killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        AppLog.verbose(TAG, "onDestroy");
        // The cancel matches the alarm from startKeepAlive because both PendingIntents use the
        // same component and request code 0. Extras play no part in matching.
        stopKeepAlive();
        looper.quit();

        unregisterReceiver(networkReceiver);

        closeWanConnection();
    }

    private void startKeepAlive() {
        AppLog.verbose(TAG, "start KeepAlive");
        Intent intent = new Intent(this, HeartbeatService.class);
        intent.putExtra(EXTRA_MSG_TYPE, KEEPALIVE);
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device. The alarm fires now and
        // then every MS_HEARTBEAT milliseconds.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), MS_HEARTBEAT, pendingIntent);
    }

    private void stopKeepAlive() {
        AppLog.verbose(TAG, "stop KeepAlive");
        Intent intent = new Intent(this, HeartbeatService.class);
        intent.putExtra(EXTRA_MSG_TYPE, KEEPALIVE);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    final synchronized void openWanConnection() {
        AppLog.verbose(TAG, "wanConnOpen");
        // While offline, nothing is fetched or opened.
        if (!NetworkStatus.isNetworkConnected()) {
            AppLog.warn2(TAG, "network is not connected, ignore.");
            return;
        }

        if (homeManager == null) {
            homeManager = WanConnection.getInstance();
        }
        // Guards against getInstance returning null.
        if (homeManager != null) {
            homeManager.open();
        }
    }

    final synchronized void closeWanConnection() {
        AppLog.verbose(TAG, "wanConnClose");
        // Does nothing if the connection was never opened or is already closed. The null reset
        // makes a repeated close a no-op.
        if (homeManager != null) {
            homeManager.close();
            homeManager = null;
        }
    }

}
