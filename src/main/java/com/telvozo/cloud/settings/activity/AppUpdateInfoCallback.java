/*
 * Handles the update-info response for SettingsActivity. On success it reads the installed version
 * name, compares it with the response's versionName and, if the new one is newer, adds a note to
 * the version text. Failure and an expired cookie are only logged.
 */
package com.telvozo.cloud.settings.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.VersionUtils;

import org.json.JSONObject;

/**
 * 打开设置页时获取升级信息: 有新版本时在版本号后提示
 */
class AppUpdateInfoCallback implements RequestCallback {
    final SettingsActivity activity;

    AppUpdateInfoCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String curVer = VersionUtils.getVersionName(activity.context, TelvozoConst.PKG_NAME);
            String newVer = json.optString("versionName");
            if (VersionUtils.isNewerVersion(curVer, newVer)) {
                // For example, curVer 1.2.0 and newVer 1.3.0 show "1.2.0 (" followed by the
                // new_version_found text, "1.3.0" and ")".
                activity.versionText.setText(curVer + " (" + activity.getString(R.string.new_version_found) + newVer + ")");
            }
        } catch (Exception e) {
            // Malformed JSON lands here and the version text stays unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int code, String message) {
        AppLog.warn2(SettingsActivity.TAG, "updateApp onFail " + code);
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2(SettingsActivity.TAG, "updateApp onCookieExpired");
    }
}
