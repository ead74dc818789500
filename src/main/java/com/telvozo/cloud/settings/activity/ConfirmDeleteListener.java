/*
 * Positive-button handler of the delete confirmation dialog built by DeleteOrSaveClickListener; it
 * reaches the details activity through that owner and calls deleteMember.
 */
package com.telvozo.cloud.settings.activity;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteOrSaveClickListener owner;

    ConfirmDeleteListener(DeleteOrSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.deleteMember();
    }
}
