/*
 * Completion listener for a MediaPlayer beep in ZbarCaptureActivity; when playback ends it only
 * writes a verbose log line and changes no activity state.
 */
package com.telvozo.cloud.house.activity;

import android.media.MediaPlayer;

import com.telvozo.core.util.AppLog;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    private static final String TAG = "ZbarCaptureActivity";

    final ZbarCaptureActivity activity;

    BeepCompletionListener(ZbarCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AppLog.verbose(TAG, "beepListener.onCompletion()");
    }
}
