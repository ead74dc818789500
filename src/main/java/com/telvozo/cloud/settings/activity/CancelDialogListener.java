/*
 * Negative-button handler for the delete confirmation dialog; its onClick does nothing, so
 * pressing it only closes the dialog.
 */
package com.telvozo.cloud.settings.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DeleteOrSaveClickListener owner;

    CancelDialogListener(DeleteOrSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
