/*
 * Handles the reply to the version query sent by MyFragment.checkUpdate. Each outcome first
 * cancels the fragment's loading dialog. It then offers an update dialog, reports that the app is
 * current, or shows a generic failure toast.
 */
package com.telvozo.cloud.my.fragment;

import com.telvozo.cloud.R;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;
import com.telvozo.core.util.VersionUtils;

import org.json.JSONObject;

class UpdateCallback implements RequestCallback {

    final MyFragment fragment;

    UpdateCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            fragment.progressDialog.cancel();
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            // Only code 1 counts as success. A missing code reads as 0 through optInt and falls
            // through to the failure toast.
            if (code == 1) {
                String curVer = VersionUtils.getVersionName(fragment.activity, TelvozoConst.PKG_NAME);
                String newVer = json.optString("versionName");
                // Compares the installed version name with the server's versionName. When
                // isNewerVersion is false, the user is told the app is already up to date.
                if (VersionUtils.isNewerVersion(curVer, newVer)) {
                    String url = json.optString("url");
                    // A missing forceUpdate reads as 0, and the value goes to showUpdateDialog
                    // unchanged.
                    int isForce = json.optInt("forceUpdate");
                    VersionUtils.showUpdateDialog(fragment.activity, url, isForce);
                } else {
                    ToastUtils.showToast(fragment.activity, R.string.alreadyUptodate);
                }
            } else {
                ToastUtils.showToast(fragment.activity, R.string.request_fail);
            }
        } catch (Exception e) {
            // Malformed JSON thrown by the JSONObject constructor lands here and is reported the
            // same way as a server failure.
            e.printStackTrace();
            ToastUtils.showToast(fragment.activity, R.string.request_fail);
        }
    }

    @Override
    public void onFail(int errorCode, String result) {
        fragment.progressDialog.cancel();
        ToastUtils.showToast(fragment.activity, R.string.request_fail);
    }

    @Override
    public void onCookieExpired() {
        // An expired session is treated like any other failure after a warning is logged.
        AppLog.warn2("MyFragment", "onCookieExpired");
        fragment.progressDialog.cancel();
        ToastUtils.showToast(fragment.activity, R.string.request_fail);
    }
}
