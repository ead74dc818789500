/*
 * Handles the server reply to a request that turns a house's app-open function on or off. The
 * isOpen flag given at construction is the requested state. On success it drives the confirmation
 * message, the switch image and the stored status. On failure it cancels the progress dialog and
 * shows a message chosen by error code.
 */
package com.telvozo.cloud.house.activity;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;

class AppOpenCallback implements RequestCallback {

    private static final String TAG = "HouseInfoActivity";

    final HouseInfoActivity activity;
    final boolean isOpen;
    final House house;

    AppOpenCallback(HouseInfoActivity activity, boolean isOpen, House house) {
        this.activity = activity;
        this.isOpen = isOpen;
        this.house = house;
    }

    @Override
    public void onSuccess(String result) {
        activity.progressDialog.cancel();
        AppLog.info2(TAG, "result = " + result);
        // Only a successful switch-on shows a message; switching off just updates the switch
        // image.
        if (isOpen) {
            activity.showMessageDialog(
                    activity.context.getResources().getString(R.string.ydjOpened));
        }
        activity.appOpenSwitch.setImageResource(
                isOpen ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
        // Only YDJ_ON or YDJ_OFF is written here, so a combined status such as YDJ_ON_PLUS_SH_ON
        // becomes the plain value after any toggle.
        house.appOpenStatus = isOpen ? TelvozoType.DeviceFuncState.YDJ_ON : TelvozoType.DeviceFuncState.YDJ_OFF;
        HouseDao.getInstance().updateHouse(activity.house);
    }

    @Override
    public void onFail(int code, String msg) {
        AppLog.error2(TAG, "onFail code " + code);
        activity.progressDialog.cancel();
        // Codes 3001 and 3002 each get their own message; any other code falls back to the
        // operation_fail text.
        switch (code) {
            case 3001:
                activity.showMessageDialog(
                        activity.context.getResources().getString(R.string.plsSetDeviceYDJopen));
                break;

            case 3002:
                activity.showMessageDialog(
                        activity.context.getResources().getString(R.string.statusUnopen));
                break;

            default:
                activity.showMessageDialog(
                        activity.context.getResources().getString(R.string.operation_fail));
                break;
        }
    }

    @Override
    public void onCookieExpired() {
        AppLog.error2(TAG, "onCookieExpired");
    }
}
