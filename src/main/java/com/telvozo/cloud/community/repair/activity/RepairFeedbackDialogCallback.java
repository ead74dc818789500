/*
 * Callback of a feedback confirmation dialog: onFailure closes the dialog and calls
 * commitByChoice, onSuccess only closes it.
 */
package com.telvozo.cloud.community.repair.activity;

import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.dialog.ConfirmDialog;

class RepairFeedbackDialogCallback implements SimpleCallback {
    final RepairFeedbackActivity activity;
    final ConfirmDialog dialog;

    RepairFeedbackDialogCallback(RepairFeedbackActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss ();
    }

    @Override
    public void onFailure() {
        // The dialog is dismissed before commitByChoice, so it is gone whatever that call does.
        dialog.dismiss();
        activity.commitByChoice ();
    }
}
