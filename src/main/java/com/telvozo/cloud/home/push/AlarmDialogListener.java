/*
 * Handles the two outcomes of the alarm dialog that PushManager shows. One closes the dialog and
 * broadcasts NEW_ALARM_RECORD locally. The other opens the alarm record details for PushManager's
 * stored recordId, then closes the dialog.
 */
package com.telvozo.cloud.home.push;

import android.content.Intent;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.alarm.activity.AlarmRecordDetailsActivity;
import com.telvozo.core.callback.SimpleCallback;

class AlarmDialogListener implements SimpleCallback {

    final PushManager pushManager;

    AlarmDialogListener(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public void onSuccess() {
        pushManager.confirmDialog.dismiss();
        pushManager.localBroadcastManager.sendBroadcast(new Intent("NEW_ALARM_RECORD"));
    }

    @Override
    public void onFailure() {
        Intent intent = new Intent(CloudApplication.getContext(), AlarmRecordDetailsActivity.class);
        intent.putExtra("recordId", pushManager.recordId);
        // FLAG_ACTIVITY_NEW_TASK lets the start work when pushManager.context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pushManager.context.startActivity(intent);
        pushManager.confirmDialog.dismiss();
    }
}
