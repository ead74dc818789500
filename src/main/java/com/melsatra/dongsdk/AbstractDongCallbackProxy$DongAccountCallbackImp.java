package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;

import java.util.ArrayList;

/**
 * 功能描述：用户登录后服务器返回的回调的默认实现。
 */
public abstract class AbstractDongCallbackProxy$DongAccountCallbackImp implements DongCallback.DongAccountCallback {

    /**
     * 停止设备的告警回调。
     * @param deviceList 告警的设备列表。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int OnStopAlarm(ArrayList<DeviceInfo> deviceList) {
        // Every non-abstract callback here does nothing and returns 0. A subclass only overrides
        // the events it handles, but must implement onUserError and onAuthenticate.
        return 0;
    }

    /**
     * 呼叫的回调。
     * @param deviceList 需要呼叫的设备列表。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onCall(ArrayList<DeviceInfo> deviceList) {
        return 0;
    }

    /**
     * 连接回调。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onConnect() {
        return 0;
    }

    /**
     * 用户错误回调,如密码错误。
     * @param err 错误编号。
     * @return 0：成功 ，非0失败
     */
    @Override
    /*permission must be check  in your code*/
    public abstract int onUserError(int err);

    /*permission must be check  in your code*/
    @Override
    public abstract int onAuthenticate(final InfoUser user);

    /**
     * 添加设备回调。
     * @param err 错误编号。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onAddDevice(int err, String szDeviceName) {
        // The default ignores both err and szDeviceName.
        return 0;
    }

    /**
     * 删除设备回调
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onDelDevice(int dwDeviceID) {
        return 0;
    }

    /**
     * 修改设备名称回调。
     * @param dwErrCode 错误编号。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onSetDeviceName(int dwErrCode) {
        return 0;
    }

    /**
     * 获取新的设备信息回调。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onNewListInfo() {
        return 0;
    }

    /**
     * 获取设备所被授权的用户的回调。
     * @param users 所被授权的用户列表。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onGetDeviceUserInfo(ArrayList<InfoUser> users) {
        return 0;
    }

    /**
     * 添加设备授权回调。
     * @param err 错误编号。
     * @param userID 授权用户ID。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onAddDeviceUser(int err, int userID) {
        return 0;
    }

    /**
     * 添加自己授权给别人的回调。
     * @param err 错误编号。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onAddDeviceUser2(int err) {
        return 0;
    }

    /**
     * The default ignores the tunnel data and returns 0.
     */
    @Override
    public int onSdkTunnel(int deviceid, byte[] data) {
        return 0;
    }

    /**
     * 警告这是用户在其他地方登录了。
     * @param platform 登录的终端。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onLoginOtherPlace(String platform) {
        return 0;
    }
    /**
     * The default ignores the error code and the url list.
     */
    @Override
    public int onGetDownloadUrls(int errorCode, ArrayList<InfoDownloadUrl> urls) {
        return 0;
    }
    /**
     * The default ignores dwResult and returns 0.
     */
    @Override
    public int onTunnelUnlock(int dwResult) {
        return 0;
    }

    /**
     * The default ignores dwErrorCode and returns 0.
     */
    @Override
    public int onIndoorBindDevice(int dwErrorCode) {
        return 0;
    }
}
