/*
 * Broadcast receiver for RepairFeedbackActivity that reads the result string for the
 * feedback-result and add-record actions and hands it to handleResult.
 */
package com.telvozo.cloud.community.repair.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class RepairFeedbackReceiver extends BroadcastReceiver {
    final RepairFeedbackActivity activity;

    RepairFeedbackReceiver (RepairFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            AppLog.error2("RepairFeedbackActivity", "repair feedback action not exist!");
            return;
        }

        // This stays empty for any other action, and handleResult is still called with it; a
        // listed action with no extra gives null.
        String respond = "";
        switch (action) {
            case "REPAIR_FEEDBACK_RESULT_1312312":
                respond = intent.getStringExtra(action);
                break;
            // AddRepairRecordReceiver also handles this action name, so an add-record broadcast
            // reaches every receiver registered for it.
            case "ADD_REPAIR_RECORD_LIST":
                respond = intent.getStringExtra(action);
                break;

            default:
                break;
        }

        activity.handleResult(respond);

    }
}
