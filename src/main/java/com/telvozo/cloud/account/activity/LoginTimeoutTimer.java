/*
 * Counts down a login timeout for LoginActivity. Ticks do nothing; when time runs out it records a
 * failed result and calls handleLogonFail with an empty message. LoginStatusReceiver cancels it
 * when a real result arrives first.
 */
package com.telvozo.cloud.account.activity;

import android.os.CountDownTimer;
import android.util.Log;

// 登录超时计时器
class LoginTimeoutTimer extends CountDownTimer {

    final LoginActivity activity;

    LoginTimeoutTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Log.v("LoginActivity", "onFinish");
        activity.logonResultHttp = 0;
        activity.handleLogonFail("");
    }
}
