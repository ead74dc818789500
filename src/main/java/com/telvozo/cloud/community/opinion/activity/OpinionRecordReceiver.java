/*
 * Receives broadcasts for the opinion add screen. For the ADD_OPINION_RECORD action, it passes the
 * string extra of the same name to the activity's handleCommitResponse. An intent with no action
 * is logged and ignored, and any other action is ignored.
 */
package com.telvozo.cloud.community.opinion.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class OpinionRecordReceiver extends BroadcastReceiver {
    private final OpinionAddActivity activity;

    OpinionRecordReceiver(OpinionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String requestType = intent.getAction();
        if (requestType == null) {
            AppLog.error2("OpinionAddActivity", "monitor action not exist!");
            return;
        }
        switch (requestType) {
            case "ADD_OPINION_RECORD":
                // The extra key is the same text as the action. If the extra is missing, a null
                // result is passed on unchanged.
                String result = intent.getStringExtra("ADD_OPINION_RECORD");
                activity.handleCommitResponse(result);
                break;
            default:
                break;
        }
    }
}
