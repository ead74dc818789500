/*
 * Receives the reply to a password-change request sent from ChgPwdActivity. On success it shows a
 * confirmation toast and then logs the account out through AccountUtils, so the session ends right
 * after the change. Failure and an expired cookie both show the same failure toast and leave the
 * screen as it is.
 */
package com.telvozo.cloud.account.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.ToastUtils;

class ChgPwdCallback implements RequestCallback {
    final ChgPwdActivity activity;

    ChgPwdCallback(ChgPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ToastUtils.showToast(activity.context, R.string.pwdChangeSucc);
        AccountUtils.logout(activity);
    }

    @Override
    public void onFail(int errorId, String errstr) {
        ToastUtils.showToast(activity.context, R.string.modifyPwdFailure);
    }

    @Override
    public void onCookieExpired() {
        ToastUtils.showToast(activity.context, R.string.modifyPwdFailure);
    }
}
