/*
 * Handles the visual intercom switch reply the same way as VisualInterSwitchCallback, with
 * progressDialog closing on every outcome. Success updates the toggle icon, the Wi-Fi layout and
 * the house's appOpenStatus. Failures map codes to toasts, and cookie expiry shows a blocking
 * notice. The one difference is that nothing is written to AppLog.
 */
package com.telvozo.cloud.my.activity;

import android.app.AlertDialog;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ToastUtils;

class VisualInterSwitchDialogCallback implements RequestCallback {
    final boolean showOn;
    final House house;
    final VisualInterActivity activity;

    VisualInterSwitchDialogCallback(VisualInterActivity activity, boolean showOn, House house) {
        this.activity = activity;
        this.showOn = showOn;
        this.house = house;
    }

    @Override
    public void onSuccess(String response) {
        this.activity.progressDialog.cancel();
        if(this.showOn) {
            ToastUtils.showToast(this.activity.context, R.string.ydjOpened);
        }

        this.activity.visualIntercomToggle.setImageResource(this.showOn?R.drawable.btn_switch_on:R.drawable.btn_switch_off);
        this.activity.setWifiLayoutVisible(this.showOn);
        // showOn true stores 1 and false stores 0, and HouseDao persists the updated house.
        this.house.appOpenStatus = this.showOn?1:0;
        HouseDao.getInstance().updateHouse(this.house);
    }

    @Override
    public void onFail(int code, String message) {
        this.activity.progressDialog.cancel();
        // 3001 shows plsSetDeviceYDJopen, 3002 shows statusUnopen, and any other code shows
        // operation_fail.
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
     * setCancelable(false) means only the confirm button, which has no listener, can close the
     * notice.
     */
    @Override
    public void onCookieExpired() {
        this.activity.progressDialog.cancel();
        (new AlertDialog.Builder(this.activity.context, AlertDialog.THEME_HOLO_LIGHT)).setTitle(R.string.tip).setMessage(R.string.request_fail).setPositiveButton(R.string.confirm, null).setCancelable(false).show();
    }
}
