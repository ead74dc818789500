/*
 * Receives broadcasts for LoginActivity and acts only on the httpLogonReturn action, and only
 * while the progress dialog is showing. It shares state with LoginTimeoutTimer: the activity's
 * countDownTimer is cancelled and cleared before the result is recorded, so the timeout cannot
 * also report a failure. The result then goes to goHome() or handleLogonFail().
 */
package com.telvozo.cloud.account.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvozo.core.util.AppLog;

class LoginStatusReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginStatusReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String callBackAction = intent.getAction();
        AppLog.verbose("LoginActivity", "onReceive() action = " + callBackAction);

        // 不在登录过程中（可能已超时），此时不处理
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            Log.w("LoginActivity", "not logoning, maybe timeout, ignore.");
            return;
        }

        // Any other action falls through with no effect.
        if ("httpLogonReturn".equals(callBackAction)) {
            // 登陆状态改变！
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
                activity.countDownTimer = null;
            }

            // The succ extra defaults to false, so a broadcast without it counts as a failure and
            // sets logonResultHttp to 0.
            activity.logonResultHttp = intent.getBooleanExtra("succ", false) ? 1 : 0;
            if (activity.logonResultHttp != 0) {
                activity.goHome();
            } else {
                // A missing failCode becomes -1, and the error code is stored before
                // handleLogonFail is called.
                activity.logonErrorCode = intent.getIntExtra("failCode", -1);
                String errstr = intent.getStringExtra("message");
                activity.handleLogonFail(errstr);
            }
        }
    }
}
