/*
 * Keeps one socket link to a server alive with a periodic heartbeat that also drives connecting
 * and logging on. open() starts a single-thread scheduler that runs HeartbeatRunnable every
 * heartbeatInterval seconds. Each tick calls sendHeartbeat, which starts ConnectTask while
 * disconnected, calls logon() once connected, and sends heartbeatPacket only after logon. A
 * missing answer to the previous heartbeat forces a reset and a reconnect. ConnectTask,
 * ReceiveTask and the send tasks work directly on this object's socket, stream, state and retry
 * fields, and connect results come back through a handler on the main looper.
 */
package com.telvozo.core.base;

import android.os.Handler;
import android.os.Looper;

import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DateUtils;

import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseConnect {
    /**
     * Static, so every instance shares one host, and each constructor call replaces it for all of
     * them; ConnectTask reads it from here.
     */
    public static String serverHost;
    public String tag = "BaseConnect";
    protected int serverPort = 0;
    protected int retryCount = 0;
    protected int maxRetryCount = 3;				// default socket reconnection retry count is 3
    protected int heartbeatInterval = 30;			// default heartbeat interval is 30 seconds
    /**
     * Starts at -1, so the half-interval check never holds back the first heartbeat.
     */
    protected long lastSendTime = -1;
    protected byte[] heartbeatPacket;               //心跳包的数据
    /**
     * Set by recvHeartbeat and by entering LoggedOn, and cleared after each heartbeat send; if it
     * is still false at the next due heartbeat, that heartbeat triggers a reconnect.
     */
    protected boolean receivedAnswer = false;
    protected long lastReceiveTime = -1;
    private String userId;
    private String userKey;
    private ConnectState connectState = ConnectState.None;				//0: none connect, 1: connecting, 2: connected
    private LogonState logonState = LogonState.None;				//0: none logon, 1: local logging on, 2: logged on
    protected Boolean receiving = false;							//whether is or not receiving data
    protected Socket socket = null;										//socket
    protected OutputStream outputStream = null;
    /**
     * The scheduler and heartbeatOnce share this task, so scheduled and one-off heartbeats pass
     * the same sendHeartbeat checks.
     */
    protected Runnable heartbeatTask = new HeartbeatRunnable(this);
    private ScheduledThreadPoolExecutor heartbeatExecutor;
    final Handler handler = new ConnectHandler(this, Looper.getMainLooper());//消息更新操作，要放在主线程里面;在主线程里面创建Handler
    /**
     * A single task object is reused for every connect, so its running flag can turn away
     * overlapping attempts.
     */
    private ConnectRunnable connectTask = new ConnectTask(this);
    protected Runnable receiveTask = new ReceiveTask(this);

    public BaseConnect(String host, int port, String userId, String userKey) {
        serverHost = host;
        this.serverPort = port;
        this.userId = userId;
        this.userKey = userKey;
        // Called from this constructor, so a subclass's buildHeartbeat runs before the subclass
        // constructor body and cannot use fields set there.
        heartbeatPacket = buildHeartbeat();
    }

    //子类构建的心跳包
    protected abstract byte[] buildHeartbeat();

    //heartbeat once
    protected final void heartbeatOnce() {
        AppLog.verbose(tag, "heartbeatOnce");
        // Runs on the shared pool instead of the scheduler, so it does not shift the fixed-rate
        // schedule.
        DefaultThreadPool.getInstance().execute(heartbeatTask);
    }

    //start heartbeat
    protected final void startHeartbeat() {
        AppLog.verbose(tag, "startHeartbeat");
        // A call while the scheduler is live does nothing, so no second periodic heartbeat is
        // started.
        if (heartbeatExecutor == null || heartbeatExecutor.isShutdown()) {
            heartbeatExecutor = new ScheduledThreadPoolExecutor(1);
            // With an initial delay of 0 the first tick, and with it the first connect attempt,
            // happens at once; with the default of 30, later ticks follow every 30 s.
            heartbeatExecutor.scheduleAtFixedRate(heartbeatTask, 0, heartbeatInterval, TimeUnit.SECONDS);
        }
    }

    //stop heartbeat
    protected final void stopHeartbeat() {
        AppLog.verbose(tag, "stopHeartbeat");
        if (heartbeatExecutor != null && !heartbeatExecutor.isShutdown()) {
            // shutdownNow also interrupts a tick that is running; the field is nulled so
            // startHeartbeat can build a new scheduler.
            heartbeatExecutor.shutdownNow();
            heartbeatExecutor = null;
        }
    }

    //connect socket
    protected final void connect() {
        AppLog.verbose(tag, "connect");
        // A call made while an attempt is running is dropped instead of starting a second thread.
        if (connectTask.isRunning()) {
            AppLog.warn2(tag, "rConnect is running, ignore.");
        } else {
            new Thread(connectTask).start();
        }
    }

    //logon
    protected final void logon() {
        AppLog.verbose(tag, "logon");

        // When not connected this starts a connect instead, and the logon must come later; the
        // next heartbeat tick retries it while the logon state is still None.
        if (getConnectState() != ConnectState.Connected) {
            AppLog.error2(tag, "socket not connected yet.");
            connect();
        } else {
            // Only the None state calls onLogon, so repeated ticks during LoggingOn or LoggedOn do
            // not log on again.
            if (LogonState.None == getLogonState()) {
                onLogon();
            } else {
                AppLog.warn2(tag, "logon state is " + getLogonState() + ", ignore.");
            }
        }
    }

    //heartbeat data
    protected boolean sendHeartbeat(byte[] data) {
        AppLog.verbose(tag, "sendHeartbeat");

        if (getConnectState() == ConnectState.None) {
            AppLog.warn2(tag, "socket not connected yet.");
            connect();
        } else if (getConnectState() == ConnectState.Connecting) {
            AppLog.info2(tag, "socket is connecting..., ignore.");
        } else {
            if (getLogonState() == LogonState.None) {
                AppLog.warn2(tag, "not logged on yet.");
                logon();
            } else if (getLogonState() == LogonState.LoggingOn) {
                AppLog.info2(tag, "socket is logging on..., ignore.");
            } else {
                // Integer division: with heartbeatInterval 30 the window is 1000 * 15 = 15000 ms,
                // so a heartbeatOnce 10 s after the last send is skipped, while one 20 s after it
                // goes ahead.
                if (System.currentTimeMillis() - lastSendTime < 1000 * (heartbeatInterval / 2)) {
                    AppLog.info2(tag, "time from pre send to now = " + (System.currentTimeMillis() - lastSendTime)
                            + ", less than half heartbeatInterval(" + heartbeatInterval / 2 + " * 1000), ignore.");
                } else {
                    // No recvHeartbeat since the previous send means the link is taken as dead: it
                    // is reset and reconnected, and this tick sends nothing.
                    if (!receivedAnswer) {
                        AppLog.warn2(tag, "last heartbeat doesn't receive answer, re-connect.");
                        reset();
                        connect();
                        return false;
                    }

                    AppLog.verbose(tag, "last heartbeat receive answer at " + DateUtils.formatDateTime(lastReceiveTime));
                    sendData(data);
                    // Cleared for the new round; the next due tick checks whether an answer
                    // arrived.
                    receivedAnswer = false;
                    lastSendTime = System.currentTimeMillis();
                    return true;
                }
            }
        }
        // Every path that does not send reports false, including the ones that start a connect or
        // a logon.
        return false;
    }

    //recv heartbeat
    protected final void recvHeartbeat() {
        AppLog.verbose(tag, "recvHeartbeat");
        // Marks the current round as answered, which lets the next due sendHeartbeat send instead
        // of reconnecting.
        receivedAnswer = true;
        lastReceiveTime = System.currentTimeMillis();
    }

    //send data
    public final void sendData(final byte[] data) {
        AppLog.verbose(tag, "sendData");

        // A null array is dropped without touching the connection. While disconnected, a call
        // starts a connect but its data is dropped, not queued.
        if (data == null) {
            AppLog.error2(tag, "sendData = null");
            return;
        } else if (getConnectState() == ConnectState.None) {
            AppLog.warn2(tag, "socket not connected yet.");
            connect();
        } else if (getConnectState() == ConnectState.Connecting) {
            AppLog.warn2(tag, "socket is connecting..., ignore.");
        } else {
            if (outputStream != null) {
                //输出data的byte数组
                CommonUtils.logBytes(tag, "sendData", data);
                // The write runs on a new thread, so callers, including the main thread, do not
                // block on socket I/O.
                new Thread(new SendTask(this, data)).start();
            } else {
                AppLog.warn2(tag, "mOutputStream == null, reset.");
                // A Connected state with no stream is treated as broken; reset puts the state back
                // to None so the next heartbeat reconnects.
                reset();
            }
        }
    }

    //send data
    public final void sendDataAlt(final byte[] data) {
        // Makes the same checks as sendData and differs only in running NewSendTask for the write.
        AppLog.verbose(tag, "newSendData");
        if (data == null) {
            AppLog.error2(tag, "sendData = null");
            return;
        } else if (getConnectState() == ConnectState.None) {
            AppLog.warn2(tag, "socket not connected yet.");
            connect();
        } else if (getConnectState() == ConnectState.Connecting) {
            AppLog.warn2(tag, "socket is connecting..., ignore.");
        } else {
            if (outputStream != null) {
                //输出data的byte数组
                CommonUtils.logBytes(tag, "sendData", data);
                new Thread(new NewSendTask(this, data)).start();
            } else {
                AppLog.warn2(tag, "mOutputStream == null, reset.");
                reset();
            }
        }
    }

    //abstract
    protected abstract void onRecvData(byte[] data);

    //open connection
    public final void open() {
        AppLog.verbose(tag, "open");

        // The first open starts the scheduler; a later open while it runs triggers one extra
        // heartbeat right away.
        if (heartbeatExecutor == null || heartbeatExecutor.isShutdown()) {
            startHeartbeat();
        } else {
            heartbeatOnce();
        }
    }

    //reset connection
    public void reset() {
        AppLog.verbose(tag, "reset");

        // Clearing both states and retryCount makes the next heartbeat start a fresh connect with
        // the full number of retries.
        setConnectState(ConnectState.None);
        setLogonState(LogonState.None);
        retryCount = 0;

        // The connect task closes and nulls the socket, so the socket check below usually finds
        // nothing left to close.
        connectTask.disconnect();

        // Setting receiving to false ends ReceiveTask's outer loop once its blocking read returns
        // or fails on the closed socket.
        synchronized (receiving) {
            receiving = false;
        }

        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }

            if (socket != null && !socket.isClosed()) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
            AppLog.error2(tag, "mSocket.close() exception");
            e.printStackTrace();
        }
    }

    //close connection
    public final void close() {
        AppLog.verbose(tag, "close");
        // The heartbeat stops first, so no tick reconnects after the reset.
        stopHeartbeat();
        reset();
    }

    //whether socket available
    protected final boolean isAvailable() {
        boolean available = false;
        if (socket != null && socket.isConnected()) {
            try {
                // An urgent byte cannot be sent on a broken link, so the exception marks the
                // socket unavailable; isConnected alone stays true once a socket has connected.
                socket.sendUrgentData(0xFF);
                available = true;
            } catch (Exception e) {
                AppLog.error2(tag, "mSocket.sendUrgentData exception");
                e.printStackTrace();
            }
        }

        AppLog.info2(tag, "isAvailable = " + available);
        return available;
    }

    public final boolean isLoggedOn() {
        return getLogonState() == LogonState.LoggedOn;
    }

    //required to implement
    protected abstract void onConnectFailed();

    /**
     * Called on the main thread through ConnectHandler when serverHost is empty at connect time.
     */
    protected abstract void onServerHostEmpty();

    //event
    protected abstract void onConnectResult(boolean connected);
    /**
     * Invoked from logon() only while connected and in LogonState None, on whichever thread called
     * logon, often the heartbeat thread.
     */
    protected abstract void onLogon();

    public ConnectState getConnectState() {
        return connectState;
    }

    public void setConnectState(ConnectState connectState) {
        this.connectState = connectState;
    }

    public LogonState getLogonState() {
        return logonState;
    }

    public void setLogonState(LogonState logonState) {
        this.logonState = logonState;

        // Entering LoggedOn counts as an answered heartbeat at the current time, so the first
        // heartbeat after logon sends instead of reconnecting; any other state clears the flag.
        this.receivedAnswer = (logonState == LogonState.LoggedOn);
        if (this.receivedAnswer)
            this.lastReceiveTime = System.currentTimeMillis();
    }
}
