/*
 * Ten-second timeout for an opinion list request. It does nothing on ticks. On finish it
 * recomputes the empty view, stops both refresh indicators and clears the activity's
 * countdownTimer field so onDestroy finds nothing left to cancel.
 */
package com.telvozo.cloud.community.opinion.activity;

import android.os.CountDownTimer;
import android.util.Log;

class OpinionLoadTimer extends CountDownTimer {
    OpinionLoadTimer(OpinionActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    final OpinionActivity activity;
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Log.v("OpinionActivity", "onFinish");
        activity.refreshEmptyState();
        activity.stopRefreshing();
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
    }
}
