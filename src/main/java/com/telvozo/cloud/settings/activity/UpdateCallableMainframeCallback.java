package com.telvozo.cloud.settings.activity;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

/**
 * 通过主机修改门口机是否可被呼叫的回调
 */
class UpdateCallableMainframeCallback implements RequestCallback {
    final SettingsActivity activity;
    final boolean isCallable;
    final House house;

    UpdateCallableMainframeCallback(SettingsActivity activity, boolean isCallable, House house) {
        this.activity = activity;
        this.isCallable = isCallable;
        this.house = house;
    }

    @Override
    public void onSuccess(String response) {
        activity.progressDialog.cancel();
        if (isCallable) {
            ToastUtils.showToast(activity.context, R.string.ydjOpened);
        }
        activity.visualIntercomToggle.setImageResource(isCallable ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
        house.appOpenStatus = isCallable ? 1 : 0;
        HouseDao.getInstance().updateHouse(house);
    }

    @Override
    public void onFail(int code, String message) {
        AppLog.error2(SettingsActivity.TAG, "updateCallable_mainframe onFail " + code);
        activity.progressDialog.cancel();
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
        activity.progressDialog.cancel();
    }
}
