/*
 * Handles the server reply to deleting an authorised login device, and each outcome first closes
 * progressDialog. On success, selectedDevice is removed from the shown list and from
 * authDeviceManager. Failure and cookie expiry both show fail_delete and leave the list as it was.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ToastUtils;

class LoginSecurityDeleteCallback implements RequestCallback {
    final LoginSecurityActivity activity;

    LoginSecurityDeleteCallback(LoginSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        this.activity.progressDialog.cancel();
        ToastUtils.showToast(this.activity.context, R.string.successfully_delete);
        this.activity.authDevices.remove(this.activity.selectedDevice);
        this.activity.deviceAdapter.notifyDataSetChanged();
        // This runs after the removal and the adapter refresh, so the empty view sees the
        // shortened list.
        this.activity.updateEmptyState();
        this.activity.authDeviceManager.remove(this.activity.selectedDevice);
    }

    @Override
    public void onFail(int code, String message) {
        this.activity.progressDialog.cancel();
        ToastUtils.showToast(this.activity.context, R.string.fail_delete);
    }

    @Override
    public void onCookieExpired() {
        this.activity.progressDialog.cancel();
        ToastUtils.showToast(this.activity.context, R.string.fail_delete);
    }
}
