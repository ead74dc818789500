/*
 * Handles the details screen's action button by the activity's mode: mode 0 validates and saves,
 * mode 1 asks for confirmation before deleting, and other modes do nothing.
 */
package com.telvozo.cloud.settings.activity;

import android.app.AlertDialog;
import android.view.View;

import com.telvozo.cloud.R;

class DeleteOrSaveClickListener implements View.OnClickListener {

    final FamilyMemberDetailsActivity activity;

    DeleteOrSaveClickListener(FamilyMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.mode) {
            case 0:
                activity.validateAndSave();
                break;
            case 1:
                // Deletion runs only from the dialog's confirm button through
                // ConfirmDeleteListener; the go-back button's listener does nothing.
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.delete_ok)
                        .setPositiveButton(R.string.confirm, new ConfirmDeleteListener(this))
                        .setNegativeButton(R.string.go_back, new CancelDialogListener(this))
                        .show();
                break;
            default:
                break;
        }
    }
}
