/*
 * Deprecated facade that builds one DongdongAccount from the given account callback. Each call is
 * forwarded either to that account or to its mDongAccount and mDongDeviceSetting members, and
 * their results are returned unchanged. It keeps no state beyond the account, so
 * getmDongdongAccount hands out the same object that every wrapper uses.
 */
package com.melsatra.dongsdk;

import com.melsatra.dongsdk.DongCallback.DongAccountCallback;
import com.melsatra.dongsdk.DongCallback.DongDeviceCallback;
import com.melsatra.dongsdk.DongCallback.DongDeviceSettingCallback;

import java.util.ArrayList;

/**
 * [注册初始化需要DongCallback.DongAccountCallback帮助实现回调]
 * @attention 废弃接口，其他接口接托于DongdongAccount
 */
@Deprecated
public class DongLan {
    private DongdongAccount mDongdongAccount;

    public DongLan (DongAccountCallback dongAccountCallback) {
        // Built once here and never reassigned, so every wrapper below acts on this same account.
        mDongdongAccount = new DongdongAccount(dongAccountCallback);
    }

    public void registerDongAccountCallbackListener (DongAccountCallback sink) {
        mDongdongAccount.registerDongAccountCallbackListener(sink);
    }

    public void registerDongDeviceCallbackListener (DongDeviceCallback sink) {
        mDongdongAccount.registerDongDeviceCallbackListener(sink);
    }

    public void registerDongDeviceSettingCallbackListener (DongDeviceSettingCallback sink) {
        mDongdongAccount.registerDongDeviceSettingCallbackListener(sink);
    }

    /**
     * 获取DongdongAccount对象
     * @return DongdongAccount对象
     */
    public DongdongAccount getmDongdongAccount () {
        return mDongdongAccount;
    }

    /**
     * 从平台拉取设备列表
     */
    public int requestDeviceList() {
        // Returns only the request's int result; getDeviceList reads the list from the cache.
        return mDongdongAccount.mDongAccount.getDeviceListFromPlatform();
    }

    /**
     * 从缓存获取设备列表
     * @return 设备列表
     */
    public ArrayList<DeviceInfo> getDeviceList() {
        return mDongdongAccount.mDongAccount.getDeviceListFromCache();
    }

    /**
     * 系统设置-设备重启,针对某一设备
     */
    public int restartDevice() {
        // The restart is a system command with the fixed arguments (short) 2 and 0; nothing here
        // chooses which device it acts on.
        return mDongdongAccount.mDongDeviceSetting.systemCommand((short) 2, 0);
    }

    /**
     * 系统设置-密码重置,针对某一设备
     * @param oldPw 旧密码
     * @param newPw 新密码
     */
    public int setPassword (String oldPw, String newPw) {
        return mDongdongAccount.mDongDeviceSetting.setPassword(oldPw, newPw);
    }

    /**
     * 获取WiFi信息
     */
    public int GetWifiList() {
        return mDongdongAccount.mDongDeviceSetting.getWifiList();
    }

    /**
     * 绑定WiFi
     * @param ssid WiFi SSID
     * @param pw WiFi Password
     * @param sc WiFi SC
     * @param cc WiFi cc
     */
    public int SetPlatformWifi(String ssid, String pw, String sc, String cc) {
        return mDongdongAccount.mDongDeviceSetting.setPlatformWifi(ssid, pw, sc, cc);
    }

    /**
     * 解绑WiFi
     */
    public int ForgetPlatformWifi(String device_id, String hw, String sc) {
        return mDongdongAccount.mDongDeviceSetting.forgetPlatformWifi(device_id, hw, sc);
    }

    /**
     * SetDeviceAP，第二个参数传空字符串
     */
    public int SetDeviceAP(String sc) {
        // Only the first argument comes from the caller; the second is always an empty string.
        return mDongdongAccount.mDongDeviceSetting.setDeviceAP(sc, "");
    }

    // 局域网登录连接接口
    public int LanExploreLogin(int channel, String ip, String port) {
        // The port is passed on as a String and is not parsed here.
        return mDongdongAccount.mDongAccount.lanExploreLogin(channel, ip, port);
    }

    // 开始局域网扫描
    public int LanStartScan() {
        return mDongdongAccount.mDongAccount.lanStartScan();
    }

    // 停止局域网扫描
    public int LanStopScan() {
        return mDongdongAccount.mDongAccount.lanStopScan();
    }

    // 刷新局域网设备列表
    public int LanFlush() {
        return mDongdongAccount.mDongAccount.lanFlush();
    }
}
