/*
 * Cancel handler for the date dialog: it closes the dialog, so the date label and picked fields
 * keep their previous values.
 */
package com.telvozo.cloud.settings.activity;

import android.content.DialogInterface;

class VisitorDateCancelListener implements DialogInterface.OnClickListener {
    final VisitorActivity activity;

    VisitorDateCancelListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
