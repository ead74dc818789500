/*
 * Broadcast receiver for the family member list: it logs each action and, on FAMILY_CHANGE, has
 * the activity reload its members.
 */
package com.telvozo.cloud.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class FamilyChangeReceiver extends BroadcastReceiver {

    final FamilyMemberActivity activity;

    FamilyChangeReceiver(FamilyMemberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info2("FamilyMemberActivity", "intent.getAction():" + intent.getAction());
        // Constant-first equals keeps a null action from throwing; any other action is only
        // logged.
        if ("FAMILY_CHANGE".equals(intent.getAction())) {
            activity.loadMembers();
        }
    }
}
