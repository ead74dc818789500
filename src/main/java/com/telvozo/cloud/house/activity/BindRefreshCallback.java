/*
 * Finishes a successful bind once the re-login request answers. It asks the activity to retrieve
 * monitors for the last stored house and sends local broadcasts so other screens reload. It then
 * closes the capture activity with RESULT_OK. It reaches the activity through the
 * DeviceBindCallback that created it. Failure and cookie expiry do nothing, so in those cases the
 * capture screen stays open.
 */
package com.telvozo.cloud.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.http.net.RequestCallback;

class BindRefreshCallback implements RequestCallback{
    final DeviceBindCallback bindCallback;

    BindRefreshCallback(DeviceBindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public void onSuccess(String result) {
        bindCallback.activity.retrieveMonitors(HouseDao.getInstance().getLastHouse());
        // The application context is used, so the broadcasts do not depend on the activity that is
        // finished a few lines below.
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(CloudApplication.getContext());
        manager.sendBroadcast(new Intent("callRecordChanged"));
        manager.sendBroadcast(new Intent("alarmRecordChanged"));
        manager.sendBroadcast(new Intent("videoMonitorChanged"));
        manager.sendBroadcast(new Intent("houseChanged"));
        manager.sendBroadcast(new Intent("FAMILY_CHANGE"));
        //刷新成功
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
