/*
 * Receives Dong SDK device events for the call screen and applies them to DongCallActivity. It
 * logs connection, authentication and traffic, swaps the default image for live video once frames
 * arrive, and stops the video or ends the call on errors. Every handler returns 0. The
 * videoRequested flag set on video success is what later lets a view error stop the video.
 */
package com.telvozo.cloud.dongdong.activity;

import android.view.View;

import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongDeviceCallbackImp;
import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.core.util.AppLog;

/**
 * 对讲设备回调
 */
class DongCallDeviceCallback extends AbstractDongCallbackProxy$DongDeviceCallbackImp {

    final DongCallActivity activity;

    DongCallDeviceCallback(DongCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onConnect(int nType) {
        AppLog.info2("DongCallActivity","DeviceCallBackImpl.onConnect nType:" + nType);
        return 0;
    }

    @Override
    public int onAuthenticate(int dwDeviceID) {
        // Logs the audio quality, BCHS and quality values currently reported by DongSDKProxy,
        // together with the device id.
        AppLog.info2("DongCallActivity", "DeviceCallBackImpl.onAuthenticate nType:" + dwDeviceID
                 +",audioSize:" + DongSDKProxy.requestGetAudioQuality()
                 +",bCHS:" + DongSDKProxy.requestGetBCHS()
                 +",quality:" + DongSDKProxy.requestGetQuality());
        return 0;
    }

    @Override
    public int onVideoSucc() {
        AppLog.info2("DongCallActivity", "DeviceCallBackImpl.onVideoSucc");
        // Set before the views change, so that a later onViewError knows there is video to stop.
        activity.videoRequested = true;
        // 获取到视频后隐藏默认图片并显示视频
        activity.videoView.setVisibility(View.VISIBLE);
        activity.defaultImage.setVisibility(View.GONE);
        activity.videoOn = true;
        return 0;
    }

    @Override
    public int onViewError(int errcode) {
        AppLog.info2("DongCallActivity", "DeviceCallBackImpl.onViewError...nErrNo:" + errcode);
        // Stop only once channel 2 was requested or video has started; an error before that
        // leaves the views untouched.
        if (activity.videoRequested) {
            activity.stopVideo();
        }
        return 0;
    }

    @Override
    public int onTrafficStatistics(float upload, float download) {
        AppLog.info2("DongCallActivity", "DeviceCallBackImpl.onTrafficStatistics upload:" + upload + ";download:" + download);
        return 0;
    }

    @Override
    public int onPlayError(int nReason, String username) {
        AppLog.info2("DongCallActivity", "DeviceCallBackImpl.onPlayError nReason:" + nReason + ";username:" + username);
        // Reason 5 only cancels and clears the pending call timer and leaves the call up; every
        // other reason ends the call.
        if (nReason == 5) {
            if (activity.callTimer != null) {
                activity.callTimer.cancel();
                activity.callTimer = null;
            }
        } else {
            activity.finishCall();
        }
        return 0;
    }

}
