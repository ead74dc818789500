package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

/**
 * Every non-abstract callback here returns 0 and does nothing. Only onOpenDoor must be implemented
 * by the subclass.
 */
public abstract class AbstractDongCallbackProxy$DongDeviceSettingCallbackImp implements DongCallback.DongDeviceSettingCallback {

    /**
     * 忘记设备已配置的wifi回调。
     * @param result 结果编号
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onForgetPlatformWifi(int result) {
        return 0;
    }

    /**
     * 设置设备wifi回调。
     * @param result 设置结果编号
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onSetPlatformWifi(int result) {
        return 0;
    }

    /**
     * 开门回调。
     * @param dwResult 开门结果编号
     * @return 0：成功 ，非0失败
     */
    @Override
    /*permission must be check  in your code*/
    public abstract int onOpenDoor(int dwResult);

    /**
     * 配置设备热点回调。
     * @param result 配置热点的结果编号
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onSetAP(int result) {
        return 0;
    }

    /**
     * 获取设备扫描到的wifi列表回调。
     * @param wifis 设备扫描到的wifi列表
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onWifiList(ArrayList<InfoWifi> wifis) {
        // The default ignores the wifi list.
        return 0;
    }

    /**
     * 设置设备生产的密码回调。
     * @param result 设置结果编号
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onSetRegisterInfo(int result) {
        return 0;
    }

    /**
     * 获取设备录音音量控制回调
     * @param dwRecLevel 获取结果编号
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onGetAudioQuality(short dwRecLevel) {
        // dwRecLevel is a short, unlike the int results of the other callbacks.
        return 0;
    }

    /**
     * 查询亮度、对比度、色度、饱和度回调。
     * @param result 获得参数结果
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onGetBCHS(int result) {
        return 0;
    }

    /**
     * 设备设置错误回调。
     * @param dwErrorCode 错误编号
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onSetupError(int dwErrorCode) {
        return 0;
    }

    /**
     * 获取设备生产的密码回调。
     * @param tempPwd 生产的密码
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onGetRegisterInfo(String tempPwd) {
        // The default ignores tempPwd.
        return 0;
    }

    @Override
    public int onGetQuality(int resolution) {
        // The default ignores resolution and returns 0.
        return 0;
    }
}
