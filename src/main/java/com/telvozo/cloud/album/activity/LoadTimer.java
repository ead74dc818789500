/*
 * Caps how long the loading dialog stays up. loadAlbum builds it with a 10000 ms span and it
 * ignores ticks. On finish it cancels and nulls both the progress dialog and the activity's timer,
 * unless the activity is already finishing.
 */
package com.telvozo.cloud.album.activity;

import android.os.CountDownTimer;
import android.util.Log;

class LoadTimer extends CountDownTimer {
    private final AlbumActivity activity;

    LoadTimer(AlbumActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Log.v("AlbumActivity", "onFinish");
        if (activity.isFinishing()) {
            return;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
    }
}
