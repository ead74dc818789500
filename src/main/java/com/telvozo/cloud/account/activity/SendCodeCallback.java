/*
 * Handles the reply to VerifyCodeActivity's SMS code request. On success it locks the username
 * field and the retrieve button and starts a ResendCountDownTimer that unlocks them; that lock is
 * also what lets NextStepClickListener submit. On failure or cookie expiry it enables the retrieve
 * button again, since requestSmsCode disabled it, and picks a toast from the error code.
 */
package com.telvozo.cloud.account.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

class SendCodeCallback implements RequestCallback {
    final VerifyCodeActivity activity;

    SendCodeCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        AppLog.verbose("VerifyCodeActivity", "onSuccess " + response);
        ToastUtils.showToast(activity.context, R.string.verifyCodeSended);
        activity.usernameEdit.setEnabled(false);
        activity.retrieveCodeButton.setEnabled(false);
        // The timer runs 120000 ms in total with 1000 ms ticks, which is two minutes at one-second
        // steps.
        new ResendCountDownTimer(this, 120000, 1000).start();
    }

    @Override
    public void onFail(int code, String message) {
        AppLog.warn2("VerifyCodeActivity", "onFail " + code);
        activity.retrieveCodeButton.setEnabled(true);
        // 2020 falls through to 2021, so both show the same message; 2023 shows nothing, and any
        // unlisted code shows the generic failure.
        switch (code) {
            case 2001:
                // 账号已存在
                ToastUtils.showToast(activity.context, R.string.accountExist);
                break;
            case 2004:
                // 账号不存在，
                ToastUtils.showToast(activity.context, R.string.accountNotExist);
                break;
            case 2020:
                // 验证码获取过于频繁
            case 2021:
                ToastUtils.showToast(activity.context, R.string.verification_code_frequent);
                break;
            case 2022:
                ToastUtils.showToast(activity.context, R.string.verification_code_daily_limit);
                break;
            case 2023:
                break;
            default:
                ToastUtils.showToast(activity.context, R.string.retrieveVerifyCodeFailed);
                // 获取验证码失败
                break;
        }
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("VerifyCodeActivity", "onCookieExpired");
        activity.retrieveCodeButton.setEnabled(true);
        // 获取验证码失败
        ToastUtils.showToast(activity.context, R.string.retrieveVerifyCodeFailed);
    }
}
