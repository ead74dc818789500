/*
 * Handles the result of the verify-code request. Success goes on to authDevice. Failure and cookie
 * expiry close the progress dialog, show a toast and clear codeEdit so a new code can be typed.
 */
package com.telvozo.cloud.account.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ToastUtils;

class LoginCheckVerifyCodeCallback implements RequestCallback {
    final LoginCheckActivity checkActivity;

    LoginCheckVerifyCodeCallback(LoginCheckActivity loginCheckActivity) {
        this.checkActivity = loginCheckActivity;
    }

    @Override
    public void onSuccess(String result) {
        // The progress dialog is left open here while authDevice carries on.
        this.checkActivity.authDevice();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (this.checkActivity.progressDialog != null) {
            this.checkActivity.progressDialog.cancel();
        }
        // Only error 2007 shows the code-expired message; any other code shows the general
        // validation error.
        if (errorCode != 2007) {
            ToastUtils.showToast(this.checkActivity.context, R.string.validation_error);
        } else {
            ToastUtils.showToast(this.checkActivity.context, R.string.verifyCodeExpire);
        }
        this.checkActivity.codeEdit.setText("");
    }

    @Override
    public void onCookieExpired() {
        if (this.checkActivity.progressDialog != null) {
            this.checkActivity.progressDialog.cancel();
        }
        ToastUtils.showToast(this.checkActivity.context, R.string.validation_error);
        this.checkActivity.codeEdit.setText("");
    }
}
