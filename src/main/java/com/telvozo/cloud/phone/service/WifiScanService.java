/*
 * Runs a background state machine that finds the bound device on the local network and keeps
 * checking that it answers. setStatus is the single transition point: it tears down the old
 * state's socket and scheduled task, then starts what the new state needs. The task and receiver
 * classes read the package-visible fields here and call back into setStatus. Scanning (1)
 * multicasts the device serial, detection (2) probes the found IP, and alive (5) is kept by
 * keepalive packets. Errors (6) reset and go to 4, which reloads saved Wi-Fi data and asks the
 * server for devices.
 */
package com.telvozo.cloud.phone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.phone.protocol.FrameCodec;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.CommonUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 扫描组播包，并轮询设备是否存活
 */
public class WifiScanService extends Service {

    /**
     * Bound to port 6789 while scanning; null whenever closed, and the receiver and send paths
     * check for that.
     */
    DatagramSocket multicastSocket;
    /**
     * Bound to port 17722 and shared by the detect, alive and handshake senders and by
     * UdpReceiver.
     */
    DatagramSocket udpSocket;

    House house;

    private String bssid;
    private String ssid; // the ssid connecting with device
    private String connectSsid;

    boolean homeWifi;

    // 状态: 0 无设备, 1 组播搜索设备, 2 已发现设备, 4 从服务器更新设备信息, 5 设备存活, 6 出错
    volatile int status;
    /**
     * Set by setStatus to the state being left; other classes read it to choose where to go next.
     */
    int lastStatus;

    boolean multicastReceived;
    int multicastCount;
    int detectCount;
    /**
     * Cleared before each probe or keepalive and set by UdpReceiver on a success reply, so it only
     * reflects answers to the latest send.
     */
    boolean alive;

    String deviceIp;
    int sequence;

    /**
     * Runs scanTask, detectTask and aliveTimeoutTask. Once shut down, setStatus ignores every
     * call.
     */
    private ScheduledThreadPoolExecutor scheduler;
    private ScheduledFuture<?> detectFuture = null;
    private Runnable detectTask = new DetectTask(this);
    private ScheduledFuture<?> aliveFuture = null;
    /**
     * Package-visible so KeepServiceReceiver can run it.
     */
    Runnable aliveTask = new AliveTask(this);
    private ScheduledFuture<?> aliveTimeoutFuture = null;
    private Runnable aliveTimeoutTask = new AliveTimeoutTask(this);
    private ScheduledFuture<?> scanFuture = null;
    private Runnable scanTask = new ScanTask(this);

    // 保活,一分钟一次
    private BroadcastReceiver keepServiceReceiver = new KeepServiceReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 线程池
        scheduler = new ScheduledThreadPoolExecutor(5);
        // 初始状态为无设备
        status = 0;
        // Because status is already 0, this call returns at the equality check in setStatus; the
        // service stays idle until setStatus is called with another value.
        setStatus(0);
        // 保活
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("action_keep_service");
        // 注册广播
        registerReceiver(keepServiceReceiver,intentfilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        AppLog.debug2("WifiScanService","destory");
        // 注销广播
        unregisterReceiver(keepServiceReceiver);
        // This has to come before shutdownNow, because setStatus returns early once the scheduler
        // is shut down and would leave the sockets open.
        setStatus(0);
        scheduler.shutdownNow();
    }

    public void reset() {
        // Closing both sockets also unblocks any receiver thread waiting on them.
        closeMulticastSocket();
        closeUdpSocket();
        homeWifi = false;
        alive = false;
        multicastReceived = false;
        multicastCount = 0;
        detectCount = 0;
    }

    private void openMulticastSocket() {
        if (multicastSocket == null) {
            try {
                // On failure the field stays null; callers check for null before sending.
                multicastSocket = new DatagramSocket(6789);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

    final void closeMulticastSocket() {
        if (multicastSocket != null) {
            multicastSocket.close();
            multicastSocket = null;
        }
    }

    private void startMulticastReceive() {
        openMulticastSocket();
        // start a thread to receive multicast message
        new Thread(new MulticastReceiver(this)).start();
    }

    final void sendMulticastMessage() {
        openMulticastSocket();
        if (multicastSocket == null)
            return;
        multicastReceived = false;
        try {

            AppLog.debug2("WifiScanService","send multicast message "+ CommonUtils.formatSerial(house.deviceNo));

            byte[] msg = CommonUtils.formatSerial(house.deviceNo).getBytes();
            InetAddress group = InetAddress.getByName("224.0.0.1");
            DatagramPacket packet = new DatagramPacket(msg, msg.length, group, 6789);
            multicastSocket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
            setStatus(6);
        } finally {
            // The count rises even when the send fails, so ScanTask stops after nine attempts
            // (about 18 s at 2 s intervals) unless on the home Wi-Fi.
            multicastCount++;
        }
    }

    public void openUdpSocket() {
        if (udpSocket == null) {
            try {
                udpSocket = new DatagramSocket(17722);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

    public void closeUdpSocket() {
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
    }

    public void startUdpReceive() {
        openUdpSocket();
        // start a thread to receive UDP message
        new Thread(new UdpReceiver(this)).start();
    }

    public void sendDetectPacket() {
        openUdpSocket();
        if (udpSocket == null)
            return;
        // Cleared before sending, so only a reply to this probe lets DetectTask move to status 5.
        alive = false;
        try {
            byte[] detectPacket = FrameCodec.encodePacket(house.deviceComAddr, sequence);
            CommonUtils.logBytes("WifiScanService", "send detectPacket", detectPacket);
            AppLog.debug2("WifiScanService","device ip is "+deviceIp);
            DatagramPacket packet = new DatagramPacket(detectPacket, detectPacket.length, InetAddress.getByName(deviceIp), 17722);
            udpSocket.send(packet);
            // Counted only after a successful send; DetectTask gives up once this reaches 3.
            detectCount++;
        } catch (IOException e) {
            e.printStackTrace();
            setStatus(6);
        }
    }

    public void sendAlivePacket() {
        openUdpSocket();
        if (udpSocket == null)
            return;
        alive = false;
        try {
            byte[] aliveData = FrameCodec.encodePacket(house.deviceComAddr, sequence);
            CommonUtils.logBytes("WifiScanService", "send alivePacket", aliveData);
            DatagramPacket packet = new DatagramPacket(aliveData, aliveData.length, InetAddress.getByName(deviceIp), 17722);
            udpSocket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
            setStatus(6);
        }
        // Any pending timeout is cancelled so that only the newest packet's two-second window
        // decides whether to drop back to status 2.
        if (aliveTimeoutFuture != null) {
            aliveTimeoutFuture.cancel(true);
            aliveTimeoutFuture = null;
        }
        // Still scheduled after a failed send. By then the status is no longer 5, and the timeout
        // task does nothing in any other status.
        aliveTimeoutFuture = scheduler.schedule(aliveTimeoutTask, 2000, TimeUnit.MILLISECONDS);
    }

    public void sendHandshake() {
        openUdpSocket();
        if (udpSocket == null)
            return;
        alive = false;
        // start a thread to send handshakePacket
        new Thread(new HandshakeSender(this)).start();
    }

    public void saveWifiInfo() {
        SharedPreferences.Editor editor;
        editor = this.getSharedPreferences("devicewifi", Context.MODE_PRIVATE).edit();
        editor.putString("bssid", bssid);
        editor.putString("ssid", ssid);
        editor.putString("ip", deviceIp);
        // commit writes synchronously, so the values are on disk before the status-5 handling
        // continues.
        editor.commit();
    }

    public void loadWifiInfo() {
        SharedPreferences preferences;
        preferences = this.getSharedPreferences("devicewifi", Context.MODE_PRIVATE);
        // Missing keys give null; checkWifiInfo treats a null ssid as not on the home Wi-Fi.
        bssid = preferences.getString("bssid", null);
        ssid = preferences.getString("ssid", null);
        deviceIp = preferences.getString("ip", null);
    }

    public void requestDeviceList() {

        AppLog.debug2("WifiScanService","getDeviceWIFIfromServer");
        DeviceListCallback callback = new DeviceListCallback(this);
        ArrayList<RequestParameter> postParams = new ArrayList<>();
        postParams.add(new RequestParameter("userName", User.getInstance().getUsername()));
        // Asynchronous; the result arrives in DeviceListCallback, which calls checkWifiInfo or
        // setStatus.
        RemoteService.getInstance().invoke(this, "deviceList", postParams, callback);
    }

    public void checkWifiInfo() {

        // Picks the house used for all later probes; with none stored, the service stays in status
        // 0.
        House lastHouse = HouseDao.getInstance().getLastHouse();
        // 没有设备的情况在此处退出
        if (lastHouse == null) {
            setStatus(0);
            AppLog.debug2("WifiScanService","checkwifiinfo no device");
            return;
        }
        // lastStatus 2 means detection had failed before this refresh, so only a changed device IP
        // is worth probing again. The IP check runs last and decides: a new IP goes to status 2,
        // otherwise the state is 1.
        if (lastStatus == 2) {
            // device ssid changed
            if (lastHouse.deviceSsid != null && house.deviceSsid != null && !lastHouse.deviceSsid.equals(house.deviceSsid))
                setStatus(1);
            if (lastHouse.deviceIp != null && house.deviceIp != null && !lastHouse.deviceIp.equals(house.deviceIp)) {
                // device ip changed, switch to the new one
                house = lastHouse;
                deviceIp = lastHouse.deviceIp;
                setStatus(2);
            } // ip unchanged
            else
                setStatus(1);
        }
        else {
            // 先设置为非绑定单元所连接的wifi
            homeWifi = false;
            house = lastHouse;
            AppLog.debug2("WifiScanService","devicessid:" + ssid + " equals witch connectSSID:" + connectSsid);
            // 如果保存的ssid与当前连接的ssid一致，则处于设备所连接的wifi下
            if (ssid != null && ssid.equals(connectSsid))
                homeWifi = true;

            if (!homeWifi) {
                AppLog.debug2("WifiScanService","devicessid:" + lastHouse.deviceSsid + " equals witch connectSSID:" + connectSsid);
                /** 否则用单元配置的ssid与当前连接的wifi匹配 */
                if (lastHouse.deviceSsid != null && lastHouse.deviceSsid.equals(connectSsid))
                    homeWifi = true;
                if (homeWifi) {
                    // These values are adopted only when the server's SSID matches, so a later
                    // saveWifiInfo stores them.
                    bssid = lastHouse.deviceBssid;
                    ssid = lastHouse.deviceSsid;
                    deviceIp = lastHouse.deviceIp;
                }
            }
            AppLog.debug2("WifiScanService","checkwifiinfo is homewifi " + homeWifi);
            if (homeWifi) {
                setStatus(2);
            } else {
                setStatus(1);
            }
        }
    }

    // 设备状态机
    public synchronized void setStatus(int status) {
        AppLog.debug2("WifiScanService","status change from " + this.status + " to " + status);
        // Repeating the current state is a no-op, which is also what makes the onCreate call do
        // nothing.
        if (this.status == status || scheduler.isShutdown())
            return;

        this.lastStatus = this.status;
        this.status = status;

        if (this.status == 5) {
            // The app's login flag is true only while the device is alive.
            CloudApplication.getInstance().setLoginFlag(true);
        } else {
            CloudApplication.getInstance().setLoginFlag(false);
        }

        long aliveDelay = 0;

        if (lastStatus == 1) {
            closeMulticastSocket();
            if (scanFuture != null) {
                scanFuture.cancel(true);
                scanFuture = null;
            }
        }
        else if (lastStatus == 2) {
            if (detectFuture != null) {
                detectFuture.cancel(true);
                detectFuture = null;
            }
            // Moving on to 5 keeps the socket open, because the same UdpReceiver thread and socket
            // carry the keepalive traffic.
            if (this.status != 5)
                closeUdpSocket();
        }
        else if (lastStatus == 5) {
            if (aliveFuture != null) {
                aliveFuture.cancel(true);
                aliveFuture = null;
            }
            // Dropping from 5 back to 2 keeps the socket and delays the first probe by 120000 ms
            // (two minutes); from any other state detection starts at once.
            if (this.status == 2)
                aliveDelay = 120000;
            else
                closeUdpSocket();
        }

        switch (this.status) {
            case 0:
                reset();
                break;
            case 1:
                multicastCount = 0;
                multicastReceived = false;
                startMulticastReceive();
                // The first scan runs immediately and then every 2000 ms.
                scanFuture = scheduler.scheduleAtFixedRate(scanTask, 0, 2000, TimeUnit.MILLISECONDS);
                break;
            case 2:
                detectCount = 0;
                alive = false;
                // Coming from 5, the receiver thread is already running on the open socket, so
                // starting another would leave two threads reading it.
                if (lastStatus != 5)
                    startUdpReceive();
                detectFuture = scheduler.scheduleAtFixedRate(detectTask, aliveDelay, 2000,
                        TimeUnit.MILLISECONDS);
                break;
            case 4:
                loadWifiInfo();
                requestDeviceList();
                break;
            case 5:
                saveWifiInfo();
                // alive is cleared so the next keepalive cycle needs a fresh reply.
                alive = false;
                break;
            case 6:
                reset();
                // This recursive call is allowed because the lock is reentrant. It leaves
                // lastStatus as 6, so DeviceListCallback's failure path returns to scanning.
                setStatus(4);
                break;
        }

    }

}
