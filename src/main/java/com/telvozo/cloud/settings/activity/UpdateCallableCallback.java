/*
 * The wanted state and the house are fixed at construction. On success the toggle image, the
 * house's appOpenStatus and the stored house are brought into line with that state. A failure
 * leaves them untouched and only shows a message chosen by the error code. Every outcome cancels
 * the progress dialog first.
 */
package com.telvozo.cloud.settings.activity;

import android.app.ProgressDialog;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

/**
 * 修改门口机是否可被呼叫的回调
 */
class UpdateCallableCallback implements RequestCallback {
    final SettingsActivity activity;
    final ProgressDialog progressDialog;
    final boolean isCallable;
    final House house;

    UpdateCallableCallback(SettingsActivity activity, ProgressDialog progressDialog, boolean isCallable, House house) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.isCallable = isCallable;
        this.house = house;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.cancel();
        // Only switching on gets a toast; switching off succeeds silently apart from the toggle
        // image.
        if (isCallable) {
            ToastUtils.showToast(activity.context, R.string.ydjOpened);
        }
        activity.visualIntercomToggle.setImageResource(isCallable ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
        // Stores 1 or 0, which VisualIntercomToggleListener reads on the next tap as callable and
        // not callable.
        house.appOpenStatus = isCallable ? 1 : 0;
        HouseDao.getInstance().updateHouse(house);
    }

    @Override
    public void onFail(int code, String message) {
        AppLog.error2(SettingsActivity.TAG, "updateCallable onFail " + code);
        progressDialog.cancel();
        switch (code) {
            case 3001:
                ToastUtils.showToast(activity.context, R.string.plsSetDeviceYDJopen);
                break;
            case 3002:
                ToastUtils.showToast(activity.context, R.string.statusUnopen);
                break;
            default:
                ToastUtils.showToast(activity.context, R.string.operation_fail);
                break;
        }
    }

    @Override
    public void onCookieExpired() {
        // An expired cookie only closes the dialog, with no message to the user.
        progressDialog.cancel();
    }
}
