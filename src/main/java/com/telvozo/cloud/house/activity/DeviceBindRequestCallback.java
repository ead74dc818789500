/*
 * Runs once a Zbar bind is stored and the account re-login succeeds. It fetches monitors for the
 * house returned by getLastHouse and tells local listeners that calls, alarms, monitors, houses
 * and family data changed. It then closes the capture screen with RESULT_OK. The failure and
 * cookie-expiry callbacks do nothing.
 */
package com.telvozo.cloud.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.http.net.RequestCallback;

class DeviceBindRequestCallback implements RequestCallback {
    final ZbarDeviceBindCallback deviceBindCallback;

    DeviceBindRequestCallback(ZbarDeviceBindCallback deviceBindCallback) {
        this.deviceBindCallback = deviceBindCallback;
    }

    @Override
    public void onSuccess(String result) {
            deviceBindCallback.activity.retrieveMonitors(HouseDao.getInstance().getLastHouse());
            // The application context is used for the broadcasts, so they do not depend on the
            // activity that is about to finish.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(CloudApplication.getContext());
            broadcastManager.sendBroadcast(new Intent("callRecordChanged"));
            broadcastManager.sendBroadcast(new Intent("alarmRecordChanged"));
            broadcastManager.sendBroadcast(new Intent("videoMonitorChanged"));
            broadcastManager.sendBroadcast(new Intent("houseChanged"));
            broadcastManager.sendBroadcast(new Intent("FAMILY_CHANGE"));
            // The result is set before finish so that the screen which started the capture
            // receives RESULT_OK.
            deviceBindCallback.activity.setResult(Activity.RESULT_OK);
            deviceBindCallback.activity.finish();
    }

    @Override
    public void onFail(int errCode, String errMsg) {
    }

    @Override
    public void onCookieExpired() {
    }
}
