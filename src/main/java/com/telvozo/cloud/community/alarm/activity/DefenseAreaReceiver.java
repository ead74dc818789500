/*
 * Passes defense list and set responses to the activity's static dispatcher, taking the payload
 * from the extra whose key equals the action. A null action is logged and dropped. Any other
 * unknown action is still dispatched, with an empty string.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

/**
 * 防区广播接收器
 */
class DefenseAreaReceiver extends BroadcastReceiver {
    final DefenseAreaActivity activity;

    DefenseAreaReceiver(DefenseAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            AppLog.error2("DefenseAreaActivity", "monitor action not exist!");
            return;
        }

        // Stays empty for unknown actions, but getStringExtra returns null when the extra is
        // absent, so null can also be dispatched.
        String response = "";
        switch (action) {
            case "GET_ALARM_DEFENSE_LIST":
                response = intent.getStringExtra("GET_ALARM_DEFENSE_LIST");
                break;
            case "SET_ALARM_DEFENSE":
                response = intent.getStringExtra("SET_ALARM_DEFENSE");
            // The SET case falls through into default, which only breaks, so the result matches an
            // explicit break.
            default:
                break;
        }

        DefenseAreaActivity.dispatchDefenseResponse(activity, response);
    }
}
