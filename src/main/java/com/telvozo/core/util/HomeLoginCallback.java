/*
 * Completes a login on the house side. When the last house has cloudCallType 1, it reads DongDong
 * credentials from the response and logs DongDong in. In every case except cookie expiry, it
 * reports the outcome through a local httpLogonReturn broadcast carrying succ and, on failure,
 * failCode.
 */
package com.telvozo.core.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.dongdong.DongDongHelper;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.http.net.RequestCallback;

import org.json.JSONObject;

final class HomeLoginCallback implements RequestCallback {
    @Override
    public void onSuccess(String result) {
        House currHouse = HouseDao.getInstance().getLastHouse();
        if (currHouse != null && currHouse.cloudCallType == 1) {
            // optString gives an empty string for a missing key; only a body that fails to parse
            // leaves these null.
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

        Intent i = new Intent("httpLogonReturn");
        i.putExtra("succ", true);
        LocalBroadcastManager.getInstance(CloudApplication.getContext()).sendBroadcast(i);
    }

    @Override
    public void onFail(int code, String msg) {
        // The stored user is reset before listeners hear of the failure.
        AccountUtils.resetUser();
        Intent i = new Intent("httpLogonReturn");
        i.putExtra("succ", false);
        i.putExtra("failCode", code);
        LocalBroadcastManager.getInstance(CloudApplication.getContext()).sendBroadcast(i);
    }

    /**
     * Cookie expiry sends no broadcast.
     */
    @Override
    public void onCookieExpired() {
    }
}
