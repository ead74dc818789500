/*
 * Bundles a DongAccount, a DongDevice and a DongDeviceSetting behind one facade and forwards each
 * call to one of them. Account operations go to mDongAccount, playback and audio go to
 * mDongDevice, and stream and quality settings go to mDongDeviceSetting, which is built on the
 * device. The registered callbacks are kept in fields so new instances can receive them.
 * startPlayDevice replaces the device and setting objects, so later settings calls act on the most
 * recently played device, and stopDevice tears both down.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.viewsdk.SDOperation;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 该类被抛弃
 */
@Deprecated
 public class DongdongAccount {
    protected DongAccount mDongAccount;
    /**
     * The setting object wraps mDongDevice, and startPlayDevice replaces both together so they
     * stay paired.
     */
    protected DongDevice mDongDevice;
    protected DongDeviceSetting mDongDeviceSetting;
    /**
     * Set by startPlayDevice; takePicture returns null until then.
     */
    private DeviceInfo mDeviceInfo;

    // callbacks
    private DongCallback.DongAccountCallback mDongAccountSink;
    /**
     * Kept so that the device and setting objects created later in startPlayDevice receive the
     * listeners registered here.
     */
    private DongCallback.DongDeviceCallback mDongDeviceSink;
    private DongCallback.DongDeviceSettingCallback mDongDeviceSettingSink;

    public DongdongAccount(DongCallback.DongAccountCallback dongAccountCallback) {
        mDongAccountSink = dongAccountCallback;
        mDongAccount = new DongAccount(mDongAccountSink);
        // Only the account callback is a parameter, so the device and setting sinks are still null
        // at this point until the register methods set them.
        mDongDevice = new DongDevice(mDongAccount, mDongDeviceSink);
        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, mDongDeviceSettingSink);
    }

    public void registerDongAccountCallbackListener(DongCallback.DongAccountCallback dongAccountSink) {
        mDongAccountSink = dongAccountSink;
        // Pushes the listener into the live object, while the field copy is what later instances
        // are built with.
        mDongAccount.setSink(mDongAccountSink);
    }

    public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback dongDeviceCallback) {
        mDongDeviceSink = dongDeviceCallback;
        mDongDevice.setSink(mDongDeviceSink);
    }

    public void registerDongDeviceSettingCallbackListener(DongCallback.DongDeviceSettingCallback dongDeviceSettingCallback) {
        mDongDeviceSettingSink = dongDeviceSettingCallback;
        mDongDeviceSetting.setSink(mDongDeviceSettingSink);
    }

    public void startPlayDevice(Context context, SurfaceView sc, DeviceInfo deviceinfo) {
        // New device and setting objects are built with the currently registered sinks before the
        // device is configured with true as its last argument.
        mDongDevice = new DongDevice(mDongAccount, mDongDeviceSink);
        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, mDongDeviceSettingSink);
        mDongDevice.initDeviceConfig(context, sc, deviceinfo, true);
        mDeviceInfo = deviceinfo;
    }


    public int requestDeviceList() {
        return mDongAccount.getDeviceListFromPlatform();
    }

    public ArrayList<DeviceInfo> getDeviceList() {
        return mDongAccount.getDeviceListFromCache();
    }

    public int login(String name, String password) {
        // Passes the fixed string "cid" as the third login argument.
        return mDongAccount.login(name, password, "cid");
    }

    public void loginOut() {
        // Push type 0 is sent before the account object is destroyed.
        mDongAccount.setPushInfo(0);
        mDongAccount.destroy();
    }

    public void SetPushInfo(int iPushType) {
        mDongAccount.setPushInfo(iPushType);
    }

    public int addDevice(String szDeviceSerialNO, String szProtectCode) {
        return mDongAccount.addDevice(szDeviceSerialNO, szProtectCode);
    }

    public int setDeviceName(int iDeviceID, String szDeviceName) {
        return mDongAccount.setDeviceName(iDeviceID, szDeviceName);
    }

    public int getDeviceAuthorizeAccounts(int iDeviceID) {
        return mDongAccount.getDeviceAuthorizeAccounts(iDeviceID);
    }

    public int authorize(String szAuthorizeAccount, int iDeviceId) {
        return mDongAccount.authorize(szAuthorizeAccount, iDeviceId);
    }

    public int authorizeMyself(String szAuthorAccount, int iAuthor, String szToken) {
        return mDongAccount.authorizeMyself(szAuthorAccount, iAuthor, szToken);
    }

    public int deleteDevice(int iDeviceID, int iDeleteReason) {
        return mDongAccount.deleteDevice(iDeviceID, iDeleteReason);
    }

    public int setSdkTunnel(int iLockID, byte[] bData) {
        return mDongAccount.sdkTunnel(iLockID, bData);
    }

    public int getDownloadUrls(int iCount) {
        return mDongAccount.getDownloadUrls(iCount);
    }

    public int realtimePlay(int iDeviceID) {
        // Plays on channel 0 through the setting object, so it targets the device from the latest
        // startPlayDevice.
        return mDongDeviceSetting.realtimePlayWithChannelId(iDeviceID, 0);
    }

    public int lockControl() {
        return mDongDeviceSetting.doControl();
    }

    /**
     * Unlike lockControl, this goes through the account with an explicit device id instead of the
     * current setting object.
     */
    public void lockControlEx(int iDevice) {
        mDongAccount.unlock(iDevice);
    }

    public int SetBCHS(int iDeviceID) {
        return mDongDeviceSetting.setBCHS(iDeviceID);
    }

    public int GetBCHS() {
        return mDongDeviceSetting.getBCHS();
    }

    public int SetQuality(int iDeviceID) {
        return mDongDeviceSetting.setQuality(iDeviceID);
    }

    public int GetQuality() {
        return mDongDeviceSetting.getQuality();
    }

    public int SetAudioQuality(short sDeviceID) {
        return mDongDeviceSetting.setAudioQuality(sDeviceID);
    }

    public int GetAudioQuality() {
        return mDongDeviceSetting.getAudioQuality();
    }

    public int SetRegisterInfo(String szDeviceID) {
        return mDongDeviceSetting.setRegisterInfo(szDeviceID);
    }

    public int GetRegisterInfo() {
        return mDongDeviceSetting.getRegisterInfo();
    }

    public int stop(int curStreamType) {
        return mDongDeviceSetting.stop(curStreamType);
    }

    /**
     * Teardown order: stop the device, stop stream type 7 through the setting object, release echo
     * cancellation, then destroy the device and the setting object. The fields keep the destroyed
     * instances until startPlayDevice replaces them.
     */
    public void stopDevice() {
        mDongDevice.stopDevice();
        stop(7);
        mDongDevice.releaseTheEchoCancellation();
        mDongDevice.destroy();
        mDongDeviceSetting.destroy();
    }

    public String takePicture(String szPictureDir) {
        if (mDeviceInfo == null) {
            return null;
        }

        try {
            // Passes the directory, the device serial number and the current frame from
            // getBitmap(false) to SDOperation.captureAccess and returns its result; an IOException
            // yields null, the same as having no device.
            return SDOperation.captureAccess(
                    szPictureDir,
                    mDeviceInfo.deviceSerialNO,
                    mDongDevice.getBitmap(false));

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void openRecord() {
        mDongDevice.openRecord();
    }

    public void closeRecord() {
        mDongDevice.closeRecord();
    }

    public void openPhoneSound() {
        mDongDevice.openPhoneSound();
    }

    public void closePhoneSound() {
        mDongDevice.closePhoneSound();
    }

    public void releaseAudio() {
        mDongDevice.releaseAudio();
    }

    public void openPhoneMic() {
        mDongDevice.openPhoneMic();
    }

    public void closePhoneMic() {
        mDongDevice.closePhoneMic();
    }


}
