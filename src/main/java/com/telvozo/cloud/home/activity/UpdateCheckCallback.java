/*
 * Handles the update-check response for HomeActivity. When the JSON code is 1 and the server's
 * versionName is newer than the installed one, it shows the update dialog with the url and
 * forceUpdate values. Failures and cookie expiry are only logged.
 */
package com.telvozo.cloud.home.activity;

import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.VersionUtils;

import org.json.JSONObject;

/**
 * App检查是否需要更新时的请求反馈
 */
class UpdateCheckCallback implements RequestCallback {

    // App检查是否需要更新时的请求反馈对应的HomeActivity
    final HomeActivity activity;

    UpdateCheckCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Unparseable JSON throws JSONException, which the catch below absorbs, so a bad
            // response shows nothing.
            JSONObject resJson = new JSONObject(response);
            if (resJson.optInt("code") == 1) {
                String curVerName = VersionUtils.getVersionName(activity.context, TelvozoConst.PKG_NAME);
                String newVerName = resJson.optString("versionName");
                if (VersionUtils.isNewerVersion(curVerName, newVerName)) {
                    // Absent fields do not throw here: optInt yields 0 when forceUpdate is
                    // missing.
                    VersionUtils.showUpdateDialog(activity.context, resJson.optString("url"), resJson.optInt("forceUpdate"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        AppLog.warn2("HomeActivity", "onFail " + code);
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("HomeActivity", "onCookieExpired");
    }

}
