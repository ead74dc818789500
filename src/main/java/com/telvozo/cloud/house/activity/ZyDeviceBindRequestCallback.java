/*
 * Completes a ZY bind once the account re-login succeeds. It shows bindSuccess, fetches monitors
 * for the house returned by getLastHouse, broadcasts that calls, alarms, monitors, houses and
 * family data changed, and closes the capture screen with RESULT_OK. The failure and cookie-expiry
 * callbacks do nothing.
 */
package com.telvozo.cloud.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ToastUtils;

class ZyDeviceBindRequestCallback implements RequestCallback {
    final ZyDeviceBindCallback zyBindCallback;

    ZyDeviceBindRequestCallback(ZyDeviceBindCallback zyBindCallback) {
        this.zyBindCallback = zyBindCallback;
    }

    @Override
    public void onSuccess(String result) {
        ToastUtils.showToast(zyBindCallback.activity.context, R.string.bindSuccess);
        // Monitor retrieval is started before finish, and MonitorRetrieveCallback broadcasts with
        // the activity's context when the reply comes.
        zyBindCallback.activity.retrieveMonitors(HouseDao.getInstance().getLastHouse());
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(CloudApplication.getContext());
        broadcastManager.sendBroadcast(new Intent("callRecordChanged"));
        broadcastManager.sendBroadcast(new Intent("alarmRecordChanged"));
        broadcastManager.sendBroadcast(new Intent("videoMonitorChanged"));
        broadcastManager.sendBroadcast(new Intent("houseChanged"));
        broadcastManager.sendBroadcast(new Intent("FAMILY_CHANGE"));
        zyBindCallback.activity.setResult(Activity.RESULT_OK);
        zyBindCallback.activity.finish();
    }

    @Override
    public void onFail(int errCode, String errMsg) {
    }

    @Override
    public void onCookieExpired() {
    }
}
