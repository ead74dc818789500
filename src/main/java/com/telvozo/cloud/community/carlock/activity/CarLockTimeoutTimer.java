/*
 * Timer that sendLockCommand starts for 10 seconds. On finish it does what the refresh timer does
 * and also cancels and drops the lock dialog. handleResponse does not stop it, so it fires after
 * each command unless a newer load, a newer command or onDestroy cancels it.
 */
package com.telvozo.cloud.community.carlock.activity;

import android.os.CountDownTimer;
import android.util.Log;

class CarLockTimeoutTimer extends CountDownTimer {
    final SmartCarLockActivity activity;

    CarLockTimeoutTimer(SmartCarLockActivity smartCarLockActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = smartCarLockActivity;
    }

    @Override
    public void onFinish() {
        Log.v("SmartCarLockActivity", "onFinish");
        activity.updateEmptyView();
        activity.refreshList();
        activity.dismissLoading();
        if (activity.refreshTimer != null) {
            activity.refreshTimer.cancel();
            activity.refreshTimer = null;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
