/*
 * Loading timeout for RepairActivity. onTick does nothing; when the countdown ends it refreshes
 * the empty view, resets the loading state and clears the activity's countDownTimer field.
 */
package com.telvozo.cloud.community.repair.activity;

import android.os.CountDownTimer;

class RepairActivityTimer extends CountDownTimer {
    final RepairActivity activity;

    RepairActivityTimer(RepairActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.updateEmptyView();
        activity.resetLoadingState();
        // Clearing the field drops the activity's reference to this finished timer; the null check
        // covers the field being cleared already.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
    }
}
