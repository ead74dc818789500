/*
 * Forwards car lock broadcasts to the activity. The action picks which string extra to read, and
 * the resulting text goes to handleResponse unless the action is null.
 */
package com.telvozo.cloud.community.carlock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class CarLockReceiver extends BroadcastReceiver {
    final SmartCarLockActivity activity;

    CarLockReceiver(SmartCarLockActivity smartCarLockActivity) {
        this.activity = smartCarLockActivity;
    }

    @Override
    public void onReceive(Context mContext, Intent mIntent) {
        //根据ACTION取出对应的返回结果
        String action = mIntent.getAction();
        // An unrecognised action leaves this empty string, which handleResponse cannot parse, so
        // only its refreshList step has any effect.
        String result = "";
        if (action==null){
            AppLog.error2("SmartCarLockActivity","monitor action not exist!");
            return;
        }
        switch (action) {
            case "GET_CAR_INFO_LIST":
                result = mIntent.getStringExtra("GET_CAR_INFO_LIST");
                break;
            case "CAR_LOCK_UNLOCK":
                result = mIntent.getStringExtra("CAR_LOCK_UNLOCK");
                break;
            default:
                break;
        }
        activity.handleResponse(result);
    }
}
