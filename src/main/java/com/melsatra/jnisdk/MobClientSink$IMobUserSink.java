/*
 * Callback interface for user-level events. Every method gets the IMobUser that raised the event
 * and returns int, and most then get an int result or error code, a list of info objects, an id
 * string or raw bytes. onConnect, onNewListInfo and onSetPushInfo carry nothing beyond the source.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

public interface MobClientSink$IMobUserSink {
    public int onConnect(IMobUser mobUser);
    public int onUserError(IMobUser mobUser, int ndError);
    public int onAuthenticate(IMobUser mobUser, InfoUser pInfo);
    public int onGroupList(IMobUser mobUser, ArrayList<InfoGroup> pList);
    public int onDeviceList(IMobUser mobUser, ArrayList<InfoDevice> pList);
    public int onNewListInfo(IMobUser mobUser);
    public int onAlarm(IMobUser mobUser, ArrayList<InfoDevice> pList);
    public int onLoginOtherPlace(IMobUser mobUser, int ndOnLine, String strDevID);
    public int onDeviceStatusList(IMobUser mobUser, ArrayList<InfoDeviceStatus> pList);
    /**
     * Unlike onDelDevice, the add result also carries the device id as a string, so the handler
     * can tell which device it refers to.
     */
    public int onAddDevice(IMobUser mobUser, int result, String strDevID);
    public int onDelDevice(IMobUser mobUser, int result);
    public int onSetDeviceName(IMobUser mobUser, int result);
    public int onAddDeviceUser(IMobUser mobUser, int ndResult, int ndUserID);
    public int onAddDeviceUser2(IMobUser mobUser, int ndResult);
    public int onGetDeviceUserInfo(IMobUser mobUser, ArrayList<InfoUser> pUserList);
    public int onIndoorBindDevice(IMobUser mobUser, int ndResult);
    public int onSetPushInfo(IMobUser mobUser);
    /**
     * Tunnel data arrives as a raw byte array next to its int result, unlike the list-based
     * callbacks around it.
     */
    public int onSdkTunnel(IMobUser mobUser, int ndRes, byte[] szTunnelInfo);
    public int onTunnelUnlock(IMobUser mobUser, int ndOnUnLock);
    public int onStopAlarm(IMobUser mobUser, ArrayList<InfoDevice> pList);
    public int onGetDownloadUrls(IMobUser mobUser, int result, ArrayList<InfoDownloadUrl> pList);
}
