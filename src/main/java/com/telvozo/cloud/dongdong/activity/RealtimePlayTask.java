/*
 * Timer task that, on each run, logs and asks the Dong SDK for realtime audio playback and then
 * for play type 5. It does not use its activity reference.
 */
package com.telvozo.cloud.dongdong.activity;

import com.melsatra.dongsdk.DongSDKProxy;
import com.telvozo.core.util.AppLog;

import java.util.TimerTask;

class RealtimePlayTask extends TimerTask {

    RealtimePlayTask(DongCallActivity activity) {
        this.activity = activity;
    }

    final DongCallActivity activity;

    @Override
    public void run() {
        AppLog.verbose("DongCallActivity", "======Timer");
        DongSDKProxy.requestRealtimePlay(DongSDKProxy.PLAY_TYPE_AUDIO);
        DongSDKProxy.requestRealtimePlay(5);
    }
}
