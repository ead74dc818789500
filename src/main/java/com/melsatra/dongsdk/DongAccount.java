/*
 * Package-level account facade that forwards each call to a single DongAccountBase created with
 * the account callback, and returns its int result unchanged. Results of requests such as
 * getDeviceListFromPlatform arrive through the callback, which setSink can replace. finalize calls
 * destroy after the superclass finalizer, even if destroy was already called.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.Packet;
import com.melsatra.push.DongPushMsgManager;
import com.gViewerX.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：向上层提供dong sdk中的用户接口，封装DongAccountBase<br/>
 */

class DongAccount{
    DongAccountBase mUser;

    DongAccount(DongCallback.DongAccountCallback callback) {
        mUser = new DongAccountBase(callback);
    }

    public void setSink(DongCallback.DongAccountCallback callback) {
        mUser.setSink(callback);
    }

    @Override
    protected void finalize() {
        try {
            // A failure in the superclass finalizer is only printed, so destroy still runs.
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.destroy();
    }

    /**
     * 功能描述：清理资源
     */
    public void destroy() {
        mUser.destroy();
    }

    /**
     * 功能描述：此接口是一个异步调用接口,向服务器索取设备列表,并等待回调
     * <p/>
     * 参考接口：getDeviceListFromCache
     */
    int getDeviceListFromPlatform() {
        return mUser.getDeviceListFromPlatform();
    }

    /**
     * 功能描述：直接从缓存中取设备列表,不发起网络请求
     */
    ArrayList<DeviceInfo> getDeviceListFromCache() {
        return mUser.getDeviceListFromCache();
    }

    /**
     * 功能描述：登录自己的平台
     */
    public int login(String username, String password, String platform) {
        // Passes an empty first argument, and 0 in the slot that indoorLogin fills with indoortid;
        // the other arguments are the same in both methods.
        return mUser.login("", 0, username, password, 2, platform);
    }

    /**
     * 功能描述：登录自己的平台（indoor设备）
     */
    public int indoorLogin(String username, String password, String platform, int indoortid) {
        return mUser.login("", indoortid, username, password, 2, platform);
    }

    /**
     * 通过透传发送开锁数据包。
     *
     * @param deviceID 设备ID
     */
    void unlock(int deviceID) {
        // unlock returns nothing, and the tunnel's return code is not passed on.
        byte[] data = new Packet().packetUnlock();
        sdkTunnel(deviceID, data);
    }

    /**
     * 功能描述：设备透传（门锁的各种操作可以依靠这个接口调用来实现）
     */
    int sdkTunnel(int deviceID, byte[] data) {
        return mUser.sdkTunnel(deviceID, data);
    }
    
    /*
     * 获取门口照片的url
     */
    int getDownloadUrls(final int doorbellId) {
        return mUser.getDownloadUrls(doorbellId);
    }
    
    /*
     * 批量获取门口照片
     */
    int getDownloadUrlsWithParams(int dwReqCount,int dwType, int dwDate) {
        return mUser.getDownloadUrlsWithParams(dwReqCount,dwType,dwDate);
    }

    /**
     * 功能描述：为每条缓存的推送信息设置此终端的推送相关信息
     */

    void setPushInfo(int pushtype)
    {
        // Makes one setPushInfo call per cached push entry, all with the same pushtype; an empty
        // list makes no calls and only logs.
        List<InfoPush> pushInfoList = DongPushMsgManager.getInstance().getPushInfoList();

        for(InfoPush pushInfo: pushInfoList) {
            mUser.setPushInfo(pushtype,pushInfo);
        }

        LogUtils.i("DongAccount.clazz--->>>setPushInfo end type:"+ pushtype +",pushInfoList:"+pushInfoList);
    }

    /**
     * 通过设备sn号和密码添加设备
     */
    int addDevice(String deviceSN,String devicePwd)
    {
        // Passes an empty string as the third argument.
        return mUser.addDevice(deviceSN,devicePwd, "");
    }

    int setDeviceName(int deviceId, String name)
    {
        return mUser.setDeviceName(deviceId,name);
    }

    /*
     * 获取设备被授权的用户
     * */

    int getDeviceAuthorizeAccounts(int deviceId) {
        return mUser.getDeviceUserInfo(deviceId);
    }

    //授权设备给指定用户
    int authorize(String userID, int deviceID)
    {
        return mUser.addDeviceUser(userID, deviceID);
    }

    //对自己授权
    int authorizeMyself(String username, int deviceID, String msg)
    {
        return mUser.addDeviceUser2(username, deviceID, msg);
    }

    int deleteDevice(int deviceID, int flag)
    {
        return mUser.delDevice(deviceID,flag);
    }

    int lanExploreLogin(int userID, String devicePwd, String msg)
    {
        return mUser.lanExploreLogin(userID,devicePwd,msg);
    }

    int lanStartScan()
    {
        // The lan scan methods map one to one onto lanExploreStart, lanExploreStop and
        // lanExploreFlush.
        return mUser.lanExploreStart();

    }

    int lanStopScan()
    {
        return mUser.lanExploreStop();
    }

    int lanFlush() {
        return mUser.lanExploreFlush();
    }
    
    public int indoorBindDevice(int indoorDeviceId,String platformId) {
        
        return mUser.indoorBindDevice(indoorDeviceId,platformId);
    }
}
