/*
 * Acts as a network timeout for the opinion add screen. Ticks do nothing. When the time runs out,
 * it hides the loading indicator, shows a network-unreachable toast, and stops any commitTimer the
 * activity still holds.
 */
package com.telvozo.cloud.community.opinion.activity;

import android.os.CountDownTimer;
import android.util.Log;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class NetworkTimeoutTimer extends CountDownTimer {
    private final OpinionAddActivity activity;

    NetworkTimeoutTimer(OpinionAddActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Log.v("OpinionAddActivity", "onFinish");
        activity.dismissLoading();
        ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
        // commitTimer may already be null, so it is checked first. After cancelling, the field is
        // set to null so the activity no longer holds a stopped timer.
        if (activity.commitTimer != null) {
            activity.commitTimer.cancel();
            activity.commitTimer = null;
        }
    }
}
