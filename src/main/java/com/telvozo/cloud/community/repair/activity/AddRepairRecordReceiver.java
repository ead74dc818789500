/*
 * Broadcast receiver for RepairAddActivity that takes the submission result string from the intent
 * and passes it to handleCommitResult.
 */
package com.telvozo.cloud.community.repair.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class AddRepairRecordReceiver extends BroadcastReceiver {
    final RepairAddActivity activity;

    AddRepairRecordReceiver(RepairAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Intents without an action are logged and dropped, because the action name is also the
        // key of the extra that holds the response.
        if (action == null) {
            AppLog.error2("RepairAddActivity", "monitor action not exist!");
            return;
        }

        String response = "";
        switch (action) {
            // Only this action is handled; getStringExtra returns null when the extra is absent,
            // so handleCommitResult can receive null.
            case "ADD_REPAIR_RECORD_LIST":
                response = intent.getStringExtra(action);
                activity.handleCommitResult(response);
                break;

            default:
                break;
        }
    }
}
