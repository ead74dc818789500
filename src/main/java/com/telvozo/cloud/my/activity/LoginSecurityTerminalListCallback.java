/*
 * Handles the reply listing the user's authorised terminals for LoginSecurityActivity. The
 * terminals array is parsed and saved through authDeviceManager. The adapter is then filled from
 * authDeviceManager.findForUser() rather than from the parsed list, and the empty state is
 * updated. Failures and cookie expiry only close progressDialog.
 */
package com.telvozo.cloud.my.activity;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.my.entity.AuthDeviceEntity;
import com.telvozo.core.http.net.RequestCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSecurityTerminalListCallback implements RequestCallback {
    final LoginSecurityActivity activity;

    LoginSecurityTerminalListCallback(LoginSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // progressDialog is closed before parsing, so it is still dismissed when the reply has
            // no terminals array and getJSONArray throws.
            this.activity.progressDialog.cancel();
            JSONObject json = new JSONObject(response);
            List entityList = JSON.parseArray(json.getJSONArray("terminals").toString(), AuthDeviceEntity.class);
            this.activity.authDeviceManager.save(entityList);
            this.activity.deviceAdapter.updateDevices(this.activity.authDeviceManager.findForUser());
            // This runs after updateDevices, so the empty view reflects the new list.
            this.activity.updateEmptyState();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(int code, String message) {
        this.activity.progressDialog.cancel();
    }

    @Override
    public void onCookieExpired() {
        this.activity.progressDialog.cancel();
    }
}
