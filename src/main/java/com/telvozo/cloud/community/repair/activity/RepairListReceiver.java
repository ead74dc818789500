/*
 * A broadcast receiver that forwards repair list replies and push refresh requests to
 * RepairActivity, choosing by the intent's action.
 */
package com.telvozo.cloud.community.repair.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class RepairListReceiver extends BroadcastReceiver {

    final RepairActivity activity;

    RepairListReceiver(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action is logged as an error and ignored.
        if (action == null) {
            AppLog.error2("RepairActivity", "monitor action not exist!");
            return;
        }
        switch (action) {
            case "GET_REPAIR_RECORD_LIST":
                // The payload is read from an extra keyed by the action name. It is null if that
                // extra is absent and is passed to handleResponse unchanged.
                String data = intent.getStringExtra("GET_REPAIR_RECORD_LIST");
                activity.handleResponse(data);
                break;
            case "REPAIR_PUSH_REFRESH_DATA": //push回调,用于刷新数据
                // A push only triggers a reload through loadRecords(0).
                activity.loadRecords(0);
                break;
            default:
                break;
        }
    }
}
