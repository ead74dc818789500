/*
 * Service that keeps a long-lived WAN connection alive. onCreate starts a background
 * HandlerThread, sets a 30 s repeating alarm that restarts this service, opens the connection and
 * listens for connectivity changes. Each start turns the intent's "msgType" and optional
 * "msgStrArr" extras into a Message for the background handler. openWanConn and closeWanConn start
 * or stop the connection's scheduled heartbeat executor. The static helpers read and write the
 * service's public fields, or call its open and close methods, for a given instance.
 */
package com.telvozo.cloud.intercom.service;

import link.sdk.wan.core.conn.KeepAliveConnection;
import link.sdk.wan.core.executor.TaskExecutor;
import link.sdk.wan.core.manager.KeepAliveManager;
import link.sdk.wan.core.receiver.ConnectivityReceiver;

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

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 心跳服务，维持 WAN 长连接
 * <p>
 * 通过 AlarmManager 每30秒重新启动该service，
 * onStartCommand 中只解析msg，交给handler处理
 */

public class HeartbeatService extends Service {

    private final String TAG = "HeartbeatService";

    // handler 相关
    public volatile Looper looper;
    /**
     * Both are set once in onCreate. Because the handler uses the HandlerThread's looper, messages
     * sent from onStartCommand on the main thread are handled off it.
     */
    public volatile HeartbeatHandler handler;

    // 时间戳和心跳相关
    public KeepAliveManager keepAliveManager;
    /**
     * Starts at 0; in this class it changes only through setLastHeartbeat.
     */
    public long lastHeartbeat = 0;

    // WAN 连接相关
    public boolean wanConnected = false;
    /**
     * Built when the field is initialised, with this service as its argument. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        IntercomLogUtils.v(TAG, "onCreate");
        // 初始化 handler
        HandlerThread thread = new HandlerThread("HandlerThread[" + TAG + "]");
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        thread.start();
        looper = thread.getLooper();
        handler = new HeartbeatHandler(this,looper);
        // 通过AlarmManager 定时启动该service
        startHeartbeat();
        IntentFilter  intentfilter = new IntentFilter();
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered after startHeartbeat has already opened the WAN connection, so connectivity
        // changes are only reported once a connection attempt exists.
        registerReceiver(connectivityReceiver, intentfilter);
    }

    @Override
    public void onDestroy() {
        IntercomLogUtils.v(TAG, "onDestroy");
        stopHeartbeat();
        // quit drops any messages still queued. The alarm is cancelled first, so no further
        // restart tries to send to a looper that has quit.
        looper.quit();
        unregisterReceiver(connectivityReceiver);
        // Runs last, after the receiver is gone, so a connectivity broadcast cannot arrive while
        // the connection is being released.
        closeWanConn();
    }

    /**
     * 启动 心跳连接
     */
    private void startHeartbeat() {
        IntercomLogUtils.v(TAG, "start KeepAlive");
        // 启动 AlarmManager setRepeating 启动心跳
        Intent alarmIntent = new Intent(this, HeartbeatService.class);
        alarmIntent.putExtra("msgType", 1);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent.
        // stopHeartbeat builds an equal one to cancel it; extras are not part of that match.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The first trigger is now, then every 30 * 1000 = 30000 ms, waking the device. Each
        // firing calls startService, which reaches onStartCommand with msgType 1.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                30 * 1000, pendingIntent);
        openWanConn();
    }

    /**
     * 停止 心跳连接
     */
    private void stopHeartbeat() {
        IntercomLogUtils.v(TAG, "stop KeepAlive");
        Intent alarmIntent = new Intent(this, HeartbeatService.class);
        alarmIntent.putExtra("msgType", 1);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // Cancels the alarm matching the PendingIntent built in startHeartbeat, so the service is
        // no longer restarted every 30 s.
        manager.cancel(pendingIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntercomLogUtils.v(TAG, "onStartCommand intent " + intent + ", flags " + flags + ", startId " + startId);
        // Under START_STICKY the system may restart the service with a null intent, so both null
        // and a missing extra are only logged.
        if (intent != null && intent.hasExtra("msgType")) {
            // Returns -1 if the extra exists but is not an int.
            int msgType = intent.getIntExtra("msgType", -1);
            String[] msgStrArr = null;
            if (intent.hasExtra("msgStrArr")) {
                msgStrArr = intent.getStringArrayExtra("msgStrArr");
            }
            // Takes a pooled Message already targeted at this handler; sendToTarget then queues it
            // on the background looper.
            Message msg = handler.obtainMessage();
            msg.what = msgType;
            if (null != msgStrArr) {
                msg.obj = msgStrArr;
            }
            msg.sendToTarget();
            IntercomLogUtils.i(TAG, "msgType " + msgType);
        } else {
            IntercomLogUtils.i(TAG, "intent has no extra 'msgType'");
        }
        // Asks the system to recreate the service if it is killed, which is why onStartCommand
        // must handle a null intent.
        return START_STICKY;
    }

    //--------------------- 长连接相关 ---------------------
    /**
     * 建立 WAN 连接：心跳已在运行时立即发送一次心跳，否则启动定时心跳
     */
    public final void openWanConn() {
        IntercomLogUtils.v(TAG, "wanConnOpen");
        // Fetched lazily, and again after closeWanConn has set the field to null.
        if (null == keepAliveManager) {
            keepAliveManager = KeepAliveManager.getInstance();
        }
        // KeepAliveManager is assignable to KeepAliveConnection, so the connection's tag,
        // executor, task and interval are read through the manager instance.
        KeepAliveConnection connection = keepAliveManager;
        if (null != connection) {
            IntercomLogUtils.v(connection.tag, "open");
            ScheduledThreadPoolExecutor executor = connection.executor;
            // A live executor means the periodic heartbeat is already running. Only one extra
            // heartbeat is sent right away, on the shared TaskExecutor.
            if (executor != null && !executor.isShutdown()) {
                IntercomLogUtils.v(connection.tag, "heartbeatOnce");
                TaskExecutor.getInstance().execute(connection.heartbeatTask);
            } else {
                IntercomLogUtils.v(connection.tag, "startHeartbeat");
                ScheduledThreadPoolExecutor current = connection.executor;
                if (current == null || current.isShutdown()) {
                    connection.executor = new ScheduledThreadPoolExecutor(1);
                    // One thread with no initial delay: for example, an interval of 60 gives runs
                    // at 0, 60 and 120 s. Runs never overlap.
                    connection.executor.scheduleAtFixedRate(connection.heartbeatTask, 0L,
                            connection.heartbeatInterval, TimeUnit.SECONDS);
                }
            }
        }
    }

    /**
     * 关闭 WAN 连接：停止定时心跳并释放连接
     */
    public final void closeWanConn() {
        IntercomLogUtils.v(TAG, "wanConnClose");
        KeepAliveConnection connection = keepAliveManager;
        if (null != connection) {
            IntercomLogUtils.v(connection.tag, "close");
            IntercomLogUtils.v(connection.tag, "stopHeartbeat");
            ScheduledThreadPoolExecutor executor = connection.executor;
            if (executor != null && !executor.isShutdown()) {
                // shutdownNow interrupts a running heartbeat and drops queued runs. Setting the
                // field to null makes the next openWanConn create a new executor.
                connection.executor.shutdownNow();
                connection.executor = null;
            }
            // Released even when no executor was running. Clearing the field afterwards makes a
            // second close a no-op.
            connection.release();
            keepAliveManager = null;
        }
    }

    /**
     * WAN 是否已连接
     * @return true 已连接, false 未连接
     */
    public static boolean isWanConnected(HeartbeatService service) {
        return service.wanConnected;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setWanConnected(HeartbeatService service, boolean wanConnected) {
        service.wanConnected = wanConnected;
        return wanConnected;
    }

    public static long getLastHeartbeat(HeartbeatService service) {
        return service.lastHeartbeat;
    }

    public static long setLastHeartbeat(HeartbeatService service, long lastHeartbeat) {
        service.lastHeartbeat = lastHeartbeat;
        return lastHeartbeat;
    }

    public static void requestOpenWanConn(HeartbeatService service) {
        service.openWanConn();
    }

    public static void requestCloseWanConn(HeartbeatService service) {
        service.closeWanConn();
    }

}
