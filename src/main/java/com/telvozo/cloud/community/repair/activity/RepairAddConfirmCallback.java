/*
 * Callback of the dialog that confirms a repair submission: onFailure closes the dialog and then
 * calls submitRepair, onSuccess only closes it.
 */
package com.telvozo.cloud.community.repair.activity;

import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.dialog.ConfirmDialog;

class RepairAddConfirmCallback implements SimpleCallback {
    final RepairAddActivity activity;
    final ConfirmDialog dialog;

    RepairAddConfirmCallback(RepairAddActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        // Dismissing first keeps the dialog from staying on screen while submitRepair runs.
        dialog.dismiss();
        activity.submitRepair ();
    }
}
