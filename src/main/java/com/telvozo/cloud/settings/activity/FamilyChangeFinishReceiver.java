/*
 * Broadcast receiver for the member details screen: it logs every received action and finishes the
 * activity when the action is FAMILY_CHANGE.
 */
package com.telvozo.cloud.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvozo.core.util.AppLog;

class FamilyChangeFinishReceiver extends BroadcastReceiver {

    final FamilyMemberDetailsActivity activity;

    FamilyChangeFinishReceiver(FamilyMemberDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info2("FamilyMemberDetailsActivity", "intent.getAction():" + intent.getAction());
        // The constant comes first, so a null action compares false instead of throwing.
        if ("FAMILY_CHANGE".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
