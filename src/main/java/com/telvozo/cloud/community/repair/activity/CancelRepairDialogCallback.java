/*
 * Callback of the cancel-repair confirmation dialog: onFailure sends the CANCEL_REPAIR_RECORD
 * request through requestRecordDetails, onSuccess only closes the dialog.
 */
package com.telvozo.cloud.community.repair.activity;

import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.dialog.ConfirmDialog;

class CancelRepairDialogCallback implements SimpleCallback {
    final RepairDetailActivity activity;
    final ConfirmDialog dialog;

    CancelRepairDialogCallback(RepairDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        // The request is sent before the dialog is dismissed; the dialog closes in both branches.
        activity.requestRecordDetails("CANCEL_REPAIR_RECORD");
        dialog.dismiss();
    }
}
