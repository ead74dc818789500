/*
 * Completes a device binding once the account re-login succeeds: it confirms to the user, fetches
 * monitors for the house HouseDao returns as last, tells local receivers that data changed, and
 * closes the capture activity with RESULT_OK. ZxingBindCallback creates it, and it reaches the
 * activity through that callback.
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

class BindSuccessCallback implements RequestCallback {

    final ZxingBindCallback bindCallback;

    BindSuccessCallback(ZxingBindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public void onSuccess(String data) {
        ToastUtils.showToast(bindCallback.activity.context, R.string.bindSuccess);
        bindCallback.activity.retrieveMonitors(HouseDao.getInstance().getLastHouse());
        // Five broadcasts let registered screens refresh call records, alarms, monitors, houses
        // and family data; they use the application context rather than the activity's.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(CloudApplication.getContext());
        broadcastManager.sendBroadcast(new Intent("callRecordChanged"));
        broadcastManager.sendBroadcast(new Intent("alarmRecordChanged"));
        broadcastManager.sendBroadcast(new Intent("videoMonitorChanged"));
        broadcastManager.sendBroadcast(new Intent("houseChanged"));
        broadcastManager.sendBroadcast(new Intent("FAMILY_CHANGE"));
        // The result is set before finish so that the caller receives RESULT_OK.
        bindCallback.activity.setResult(Activity.RESULT_OK);
        bindCallback.activity.finish();
    }

    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onCookieExpired() {

    }
}
