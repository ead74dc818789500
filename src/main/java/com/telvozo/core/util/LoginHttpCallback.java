/*
 * Handles the result of the login HTTP call from LoginActivity. Success hands the response and
 * credentials to AccountUtils.saveLoginInfo. Failure broadcasts httpLogonReturn with succ false,
 * the code and, when present, the server's message.
 */
package com.telvozo.core.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.core.http.net.RequestCallback;

import org.json.JSONObject;

final class LoginHttpCallback implements RequestCallback {
    final String username;
    final String password;
    final LoginActivity activity;

    LoginHttpCallback(String username, String password,
                      LoginActivity activity) {
        this.username = username;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        AccountUtils.saveLoginInfo(result, this.username, this.password);
    }

    @Override
    public void onFail(int code, String errMsg) {
        AppLog.warn2("AccountUtils", "loginHttp onFail code:" + code);
        Intent intent = new Intent("httpLogonReturn");
        intent.putExtra("succ", false);
        intent.putExtra("failCode", code);

        try {
            // An errMsg that is not JSON, or whose message is empty or missing, simply omits the
            // message extra.
            JSONObject json = new JSONObject(errMsg);
            String message = json.optString("message");
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("message", message);
            }
        } catch (Exception e) {

        }

        // The activity serves only as the Context; LocalBroadcastManager delivers app-wide either
        // way.
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
    }

    @Override
    public void onCookieExpired() {
    }
}
