/*
 * Handles the reply to an update-check request made from the settings screen. Every outcome first
 * cancels the progress dialog it was given, then tells the user something. A success reply is
 * parsed as JSON, and its versionName is compared with the version name VersionUtils reports for
 * TelvozoConst.PKG_NAME, leading either to the update dialog or to an up-to-date toast. Failures,
 * expired cookies and any exception inside the parsing block end in the same request-failed toast.
 */
package com.telvozo.cloud.settings.activity;

import android.app.ProgressDialog;

import com.telvozo.cloud.R;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.util.VersionUtils;

import org.json.JSONObject;

/**
 * 检查升级的回调: 有新版本时弹出升级对话框,否则提示已是最新版本
 */
class CheckUpdateCallback implements RequestCallback {
    final SettingsActivity activity;
    final ProgressDialog progressDialog;

    CheckUpdateCallback(SettingsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.cancel();
        try {
            JSONObject json = new JSONObject(response);
            String curVer = VersionUtils.getVersionName(activity.context, TelvozoConst.PKG_NAME);
            String newVer = json.optString("versionName");
            if (VersionUtils.isNewerVersion(curVer, newVer)) {
                // A missing forceUpdate key gives 0 through optInt, and a missing url gives an
                // empty string through optString.
                VersionUtils.showUpdateDialog(activity.context, json.optString("url"), json.optInt("forceUpdate"));
            } else {
                ToastUtils.showToast(activity.context, R.string.alreadyUptodate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity.context, R.string.request_fail);
        }
    }

    @Override
    public void onFail(int code, String message) {
        progressDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.request_fail);
    }

    @Override
    public void onCookieExpired() {
        progressDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.request_fail);
    }
}
