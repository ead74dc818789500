/*
 * Ten-second guard for a car list load, started by loadCarInfos with 10000 ms and 100 ms. Ticks do
 * nothing. On finish it settles the empty view, ends the pull-to-refresh state and clears the
 * activity's timer field, so later loads and onDestroy do not cancel it again.
 */
package com.telvozo.cloud.community.carlock.activity;

import android.os.CountDownTimer;
import android.util.Log;

class CarLockRefreshTimer extends CountDownTimer {
    final SmartCarLockActivity activity;

    CarLockRefreshTimer(SmartCarLockActivity smartCarLockActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = smartCarLockActivity;
    }

    @Override
    public void onFinish() {
        Log.v("SmartCarLockActivity", "onFinish");
        activity.updateEmptyView();
        activity.refreshList();
        if (activity.refreshTimer != null) {
            activity.refreshTimer.cancel();
            activity.refreshTimer = null;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
