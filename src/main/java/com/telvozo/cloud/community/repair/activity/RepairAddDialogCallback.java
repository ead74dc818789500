/*
 * Callback of the activity's quitDialog: onSuccess cancels the dialog and stays on the add screen,
 * onFailure cancels it and finishes the activity.
 */
package com.telvozo.cloud.community.repair.activity;

import com.telvozo.core.callback.SimpleCallback;

class RepairAddDialogCallback implements SimpleCallback {
    final RepairAddActivity activity;

    RepairAddDialogCallback(RepairAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.quitDialog.cancel();
    }

    @Override
    public void onFailure() {
        activity.quitDialog.cancel();
        activity.finish ();
    }
}
