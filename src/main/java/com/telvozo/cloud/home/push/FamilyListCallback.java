/*
 * Handles the reply to PushManager's house list request: on success the JSON is imported into
 * HouseDao and FAMILY_CHANGE is broadcast locally; failures and cookie expiry are ignored.
 */
package com.telvozo.cloud.home.push;

import android.content.Intent;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.http.net.RequestCallback;

class FamilyListCallback implements RequestCallback {

    final PushManager pushManager;

    FamilyListCallback(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public void onSuccess(String json) {
        HouseDao.getInstance().importHouses(json);
        pushManager.localBroadcastManager.sendBroadcast(new Intent("FAMILY_CHANGE"));
    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onCookieExpired() {
    }
}
