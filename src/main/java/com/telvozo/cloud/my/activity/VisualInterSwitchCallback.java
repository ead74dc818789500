/*
 * Handles the reply to turning visual intercom on or off, where showOn is the requested state and
 * house is the record to update. Each outcome closes progressDialog. On success, the toggle icon,
 * the Wi-Fi layout and the stored house follow showOn. Failures map the code to a toast.
 */
package com.telvozo.cloud.my.activity;

import android.app.AlertDialog;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

class VisualInterSwitchCallback implements RequestCallback {
    final boolean showOn;
    final House house;
    final VisualInterActivity activity;

    VisualInterSwitchCallback(VisualInterActivity activity, boolean showOn, House house) {
        this.activity = activity;
        this.showOn = showOn;
        this.house = house;
    }

    @Override
    public void onSuccess(String response) {
        this.activity.progressDialog.cancel();
        // Only switching on gets a success toast, and switching off succeeds silently.
        if(this.showOn) {
            ToastUtils.showToast(this.activity.context, R.string.ydjOpened);
        }

        this.activity.visualIntercomToggle.setImageResource(this.showOn?R.drawable.btn_switch_on:R.drawable.btn_switch_off);
        this.activity.setWifiLayoutVisible(this.showOn);
        // The state is persisted as 1 for on and 0 for off. For example, showOn false stores 0
        // through HouseDao.
        this.house.appOpenStatus = this.showOn?1:0;
        HouseDao.getInstance().updateHouse(this.house);
    }

    @Override
    public void onFail(int code, String message) {
        AppLog.error2("VisualInterActivity", "onFail code " + code);
        this.activity.progressDialog.cancel();
        // 3001 and 3002 have their own messages, and any other code shows operation_fail.
        switch(code) {
            case 3001:
                ToastUtils.showToast(this.activity.context, R.string.plsSetDeviceYDJopen);
                break;
            case 3002:
                ToastUtils.showToast(this.activity.context, R.string.statusUnopen);
                break;
            default:
                ToastUtils.showToast(this.activity.context, R.string.operation_fail);
        }

    }

    /**
     * Cookie expiry shows a notice that only its confirm button can close, because
     * setCancelable(false) blocks the back key and outside touches.
     */
    @Override
    public void onCookieExpired() {
        AppLog.warn2("VisualInterActivity", "onCookieExpired");
        this.activity.progressDialog.cancel();
        (new AlertDialog.Builder(this.activity.context, AlertDialog.THEME_HOLO_LIGHT)).setTitle(R.string.tip).setMessage(R.string.request_fail).setPositiveButton(R.string.confirm, null).setCancelable(false).show();
    }
}
