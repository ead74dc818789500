/*
 * Handles Dong SDK device events for the monitor screen. When video starts, it swaps the no-video
 * timeout for a hang-up timer, enables unlock and capture, reveals the video and starts both
 * on-screen timers. Play errors other than reason 5 close the activity. Most handlers log and then
 * return the superclass result, while onAuthenticate and onViewError only log and return 0.
 */
package com.telvozo.cloud.dongdong.activity;

import android.os.SystemClock;
import android.view.View;

import com.melsatra.dongsdk.AbstractDongCallbackProxy$DongDeviceCallbackImp;
import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

/**
 * 主机监视回调
 */
class DongMonitorDeviceCallback extends AbstractDongCallbackProxy$DongDeviceCallbackImp {

    final DongMonitorActivity activity;

    DongMonitorDeviceCallback(DongMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onConnect(int nType) {
        AppLog.info2("DongMonitorActivity", "dong call onConnect");
        return super.onConnect(nType);
    }

    /**
     * 收到视频帧回调
     */
    @Override
    public int onVideoSucc() {
        AppLog.info2("DongMonitorActivity", "dong call onVideoSucc");

        // Message 1002 is the timeout that MonitorHandler treats as network unreachable; removing
        // it here means video arrived in time.
        activity.timeoutHandler.removeMessages(1002);
        // 开启挂断流程
        activity.timeoutHandler.sendEmptyMessageDelayed(1001, 65 * 1000);

        activity.mUnlockBtn.setEnabled(true);

        activity.mLoadingIndicateText.setVisibility(View.GONE);
        activity.mDefaultImage.setVisibility(View.GONE);
        activity.mVideoView.setVisibility(View.VISIBLE);
        activity.mMonitorActionView.setVisibility(View.GONE);
        activity.mCaptureButton.setEnabled(true);
        activity.mCaptureButtonFullscreen.setEnabled(true);

        activity.timer.setVisibility(View.VISIBLE);
        // Each timer takes its base from elapsedRealtime at this moment, so both count up from
        // when video appeared.
        activity.timer.setBaseTime(SystemClock.elapsedRealtime());
        activity.timer.startCounting();

        activity.mFullscreenTimer.setVisibility(View.VISIBLE);
        activity.mFullscreenTimer.setBaseTime(SystemClock.elapsedRealtime());
        activity.mFullscreenTimer.startCounting();


        return super.onVideoSucc();
    }

    @Override
    public int onPlayError(int nReason, String username) {
        AppLog.info2("DongMonitorActivity", "dong call onPlayError nReason:" + nReason);
        // Reason 5 is ignored. Reason 2 closes the activity without a toast, and any other reason
        // shows the device-busy toast first.
        if (nReason != 5) {
            AppLog.info2("DongMonitorActivity", "dong onPlayError nReason:" + nReason);
            if (nReason != 2) {
                ToastUtils.showToast(activity.context, R.string.intercom_device_busy);
            }

            AppLog.info2("DongMonitorActivity", "======onPlayError nReason不为5挂断");
            activity.finishActivity();
        }
        return super.onPlayError(nReason, username);
    }

    @Override
    public int onTrafficStatistics(float upload, float download) {
        AppLog.info2("DongMonitorActivity", "dong call upload is " + upload + " :download" + download);
        return super.onTrafficStatistics(upload, download);
    }

    @Override
    public int onAuthenticate(int nType) {
        AppLog.info2("DongMonitorActivity", "dong call onAnthenticate" + nType);
        return 0;
    }

    @Override
    public int onViewError(int nErrNo) {
        AppLog.info2("DongMonitorActivity", "dong call onViewError " + nErrNo);
        return 0;
    }

}
