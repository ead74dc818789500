/*
 * Broadcast receiver for RepairDetailActivity. For the handle-result, record-details,
 * notice-handle and cancel actions it reads the string extra keyed by the action name. A push
 * refresh asks the activity to fetch the handle records again. For any non-null action,
 * handleResponse runs at the end.
 */
package com.telvozo.cloud.community.repair.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class RepairDetailReceiver extends BroadcastReceiver {
    final RepairDetailActivity activity;

    RepairDetailReceiver (RepairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            AppLog.error2("RepairDetailActivity", "repair detail action not exist!");
            return;
        }

        String response = "";
        switch (action) {
            case "GET_REPAIR_HANDLE_RESULT":
                response = intent.getStringExtra(action);
                break;
            case "GET_REPAIR_RECORD_DETAILS":
                response = intent.getStringExtra(action);
                break;
            case "NOTICE_HANDLE_REPAIR_RECORD":
                response = intent.getStringExtra(action);
                break;
            case "CANCEL_REPAIR_RECORD":
                response = intent.getStringExtra(action);
                break;
            /*处理推送事件*/
            case "REPAIR_PUSH_REFRESH_DATA":
                // A push carries no payload of its own: the re-request goes out, and
                // handleResponse below still receives the empty string.
                activity.requestRecordDetails("GET_DETAIL_HANDLE_RECORDS");
                break;

            default:
                break;

        }
        // response is empty for push refreshes and for unknown actions, and null when a listed
        // action lacks its extra, so handleResponse has to accept both.
        activity.handleResponse(response);
    }
}
