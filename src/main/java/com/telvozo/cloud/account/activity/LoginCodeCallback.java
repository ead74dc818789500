/*
 * Handles the login verify-code result for LoginCheckActivity. Success calls login; failure or
 * cookie expiry closes the progress dialog, shows the validation error toast and empties codeEdit.
 */
package com.telvozo.cloud.account.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ToastUtils;

class LoginCodeCallback implements RequestCallback {
    final LoginCheckActivity checkActivity;

    LoginCodeCallback(LoginCheckActivity loginCheckActivity) {
        this.checkActivity = loginCheckActivity;
    }

    @Override
    public void onSuccess(String result) {
        // The progress dialog is not cancelled here, so it stays up while login runs.
        this.checkActivity.login();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (this.checkActivity.progressDialog != null) {
            this.checkActivity.progressDialog.cancel();
        }
        // Every error code gets this same toast, unlike in LoginCheckVerifyCodeCallback.
        ToastUtils.showToast(this.checkActivity.context, R.string.validation_error);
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
