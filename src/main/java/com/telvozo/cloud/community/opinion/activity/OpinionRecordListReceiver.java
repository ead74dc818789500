/*
 * Forwards list replies to OpinionActivity. Only the "GET_OPINION_RECORD_LIST" action, the one the
 * activity registers for, is handled: its same-named string extra goes to handleRecordList. A null
 * action is logged and ignored, and any other action is dropped.
 */
package com.telvozo.cloud.community.opinion.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class OpinionRecordListReceiver extends BroadcastReceiver {

    final OpinionActivity activity;

    OpinionRecordListReceiver(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            AppLog.error2("OpinionActivity", "monitor action not exist!");
            return;
        }
        switch (action) {
            case "GET_OPINION_RECORD_LIST":
                String response = intent.getStringExtra("GET_OPINION_RECORD_LIST");
                activity.handleRecordList(response);
                break;
        }
    }
}
