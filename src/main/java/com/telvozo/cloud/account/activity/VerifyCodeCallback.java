/*
 * Handles the code-validation reply for VerifyCodeActivity. On success it opens SetPwdActivity
 * with the activity's cause and the username stored when the code was requested, leaving
 * VerifyCodeActivity on the back stack. Error 2007 and every other failure get different toasts,
 * and cookie expiry is treated like a wrong code.
 */
package com.telvozo.cloud.account.activity;

import android.content.Intent;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

class VerifyCodeCallback implements RequestCallback {
    final VerifyCodeActivity activity;

    VerifyCodeCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // 校验验证码成功，到输入用户名和密码界面
        Intent intent = new Intent(activity, SetPwdActivity.class);
        intent.putExtra("cause", activity.cause);
        // This is the value stored by requestSmsCode, not the field's current text.
        intent.putExtra("username", activity.username);
        activity.startActivity(intent);
    }

    @Override
    public void onFail(int code, String message) {
        AppLog.warn2("VerifyCodeActivity", "onFail " + code);
        // Only 2007 has its own message; every other code gets the general validation error.
        switch (code) {
            case 2007:
                // 验证码过期
                ToastUtils.showToast(activity.context, R.string.verifyCodeExpire);
                break;
            default:
                // 请检查验证码是否正确
                ToastUtils.showToast(activity.context, R.string.validation_error);
                break;
        }
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("VerifyCodeActivity", "onCookieExpired");
        // 验证码错误
        ToastUtils.showToast(activity.context, R.string.validation_error);
    }
}
