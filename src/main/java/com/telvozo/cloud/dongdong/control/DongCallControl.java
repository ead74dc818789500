/*
 * Wraps static DongSDKProxy calls that drive one device call session: registering device and
 * device-setting callbacks, starting playback from a device, answering with the phone mic and
 * speaker plus an audio stream, switching video on or off, and stopping the device. No state is
 * kept here, since the SDK holds all session state, so each method only issues requests in a fixed
 * order and returns. Callbacks are set up through setDongDeviceListener, which initializes the
 * SDK's device and setting modules on first use and afterwards only registers callbacks.
 */
package com.telvozo.cloud.dongdong.control;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongDeviceCallbackImp;
import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongDeviceSettingCallbackImp;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;

public class DongCallControl {

    /**
     * 设置监听
     * @param deviceCallback
     * @param deviceSettingCallback
     */
    public static void setDongDeviceListener(AbstractDongCallbackProxy$DongDeviceCallbackImp deviceCallback,
                                             AbstractDongCallbackProxy$DongDeviceSettingCallbackImp deviceSettingCallback){
        // Each module is initialized only once; when its init has already completed, the callback
        // is registered instead of calling init again.
        if(DongSDKProxy.initCompleteDongDevice()) {
            DongSDKProxy.registerDongDeviceCallback(deviceCallback);
        } else {
            DongSDKProxy.initDongDevice(deviceCallback);
        }
        if(DongSDKProxy.initCompleteDongDeviceSetting()) {
            DongSDKProxy.registerDongDeviceSettingCallback(deviceSettingCallback);
        } else {
            DongSDKProxy.initDongDeviceSetting(deviceSettingCallback);
        }
    }

    /**
     * 移除监听
     * @param deviceCallback
     * @param deviceSettingCallback
     */
    public static void removeDongDeviceListener(AbstractDongCallbackProxy$DongDeviceCallbackImp deviceCallback,
                                                AbstractDongCallbackProxy$DongDeviceSettingCallbackImp deviceSettingCallback){
        DongSDKProxy.unRegisterDongDeviceSettingCallback(deviceSettingCallback);
        DongSDKProxy.unRegisterDongDeviceCallback(deviceCallback);
    }

    /**
     * 设备东东连接
     * @param context
     * @param surfaceView
     * @param deviceInfo
     * @param isVideoCall
     * @param channelID
     */
    public static void DongDeviceConnect(Context context, SurfaceView surfaceView, DeviceInfo deviceInfo,
                                          boolean isVideoCall, int channelID){
        // The device session is started first; the video stream on the given channel is requested
        // only for video calls, and audio is left to DongDeviceAnswer.
        DongSDKProxy.requestStartPlayDevice(context, surfaceView, deviceInfo, false);
        if (isVideoCall) {
            DongSDKProxy.requestRealtimePlayWithChannelId(DongSDKProxy.PLAY_TYPE_VIDEO, channelID);
        }
    }

    /**
     * 设备东东断开
     * @param isVideoCall
     */
    public static void DongDeviceDisconnect(boolean isVideoCall){
        if(isVideoCall){
            DongSDKProxy.requestClosePhoneMic();
            DongSDKProxy.requestClosePhoneSound();
        }
        DongSDKProxy.requestStopDevice();
    }

    /**
     * 设备东东接听
     */
    public static void DongDeviceAnswer(){
        DongSDKProxy.requestOpenPhoneMic();
        DongSDKProxy.requestOpenPhoneSound();
        int playResult = DongSDKProxy.requestRealtimePlay(DongSDKProxy.PLAY_TYPE_AUDIO);

        // 请求失败时再请求一次
        if(playResult != 0){
            // The first result counts as success only when it is 0; the result of this second
            // request is not checked.
            DongSDKProxy.requestRealtimePlay(DongSDKProxy.PLAY_TYPE_AUDIO);
        }
    }

    /**
     * 设备东东视频切换
     */
    public static void DongDeviceVideoChange(boolean isVideoCall){
        // Only the video stream is started or stopped; the audio opened by DongDeviceAnswer is
        // left as it is.
        if(isVideoCall ) {
            DongSDKProxy.requestRealtimePlay(DongSDKProxy.PLAY_TYPE_VIDEO);
        }else{
            DongSDKProxy.requestStop(DongSDKProxy.PLAY_TYPE_VIDEO);
        }
    }

}
