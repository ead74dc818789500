/*
 * Second stage of login, run when AccountUtils.fetchDevices answers. It sets up DongDong for a
 * last house with cloudCallType 1, announces LOGIN_SUCCESS locally and starts HeartbeatService
 * with TASK_MOVE_TO_FRONT. It then forwards the result to the callback held by the LoginCallback.
 * A failed fetch is only forwarded, and the user saved by LoginCallback stays marked as logged in.
 */
package com.telvozo.core.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.dongdong.DongDongHelper;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.http.net.RequestCallback;

import org.json.JSONObject;

class PostLoginCallback implements RequestCallback {
    final LoginCallback loginCallback;

    PostLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(String result) {
        House currHouse = HouseDao.getInstance().getLastHouse();
        if (currHouse != null && currHouse.cloudCallType == 1) {
            // These stay null only if the body fails to parse; optString returns empty strings for
            // missing keys.
            String ddUser = null;
            String ddPwd = null;
            try {
                JSONObject json = new JSONObject(result);
                ddUser = json.optString("ddUser");
                ddPwd = json.optString("ddPwd");
            } catch (Exception e) {
            }

            DongUserControl.getInstance().setUserInfo(ddUser, ddPwd);
            DongDongHelper.getInstance().initAndRegisterReceiver(CloudApplication.getContext());
            DongUserControl.getInstance().login();
        }

        Intent loginIntent = new Intent("LOGIN_SUCCESS");
        LocalBroadcastManager.getInstance(CloudApplication.getContext()).sendBroadcast(loginIntent);
        Intent heartbeatIntent = new Intent(CloudApplication.getContext(), HeartbeatService.class);
        heartbeatIntent.putExtra("msgType", HeartbeatService.TASK_MOVE_TO_FRONT);
        CloudApplication.getContext().startService(heartbeatIntent);
        // The original caller hears of success only after every step above.
        if (loginCallback.callback != null) {
            loginCallback.callback.onSuccess(result);
        }
    }

    @Override
    public void onCookieExpired() {
    }

    /**
     * Failure skips the broadcast and the service start.
     */
    @Override
    public void onFail(int code, String msg) {
        if (loginCallback.callback != null) {
            loginCallback.callback.onFail(code, msg);
        }
    }
}
