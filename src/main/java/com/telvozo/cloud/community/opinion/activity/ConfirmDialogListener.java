/*
 * Handles the outcome of a confirm dialog. Both callbacks dismiss the dialog, and only onFailure
 * then asks the activity to commit the opinion.
 */
package com.telvozo.cloud.community.opinion.activity;

import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.dialog.ConfirmDialog;

class ConfirmDialogListener implements SimpleCallback {
    private final OpinionAddActivity activity;
    private final ConfirmDialog dialog;

    ConfirmDialogListener(OpinionAddActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        // The dialog is dismissed before commitOpinion runs, so the commit starts with the dialog
        // already closed.
        dialog.dismiss();
        activity.commitOpinion();
    }
}
