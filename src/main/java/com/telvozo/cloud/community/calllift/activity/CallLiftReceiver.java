/*
 * Turns a CALL_LIFT broadcast into a call result: the JSON text in the extra of the same name is
 * parsed, and its code decides between success and failure.
 */
package com.telvozo.cloud.community.calllift.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

class CallLiftReceiver extends BroadcastReceiver {
    final CallLiftActivity activity;

    CallLiftReceiver(CallLiftActivity callLiftActivity) {
        this.activity = callLiftActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("CALL_LIFT".equals(action)) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("CALL_LIFT"));
                // optInt yields 0 when code is missing or not numeric, so only an explicit 1
                // counts as success; anything else is shown as failure.
                int code = jsonObject.optInt("code");
                if (code != 1) {
                    activity.updateCallState(-1);
                } else {
                    activity.updateCallState(1);
                }
            } catch (JSONException e) {
                // A reply that does not parse changes nothing and leaves any pending timeout to
                // report failure.
                e.printStackTrace();
            }
        }
    }
}
