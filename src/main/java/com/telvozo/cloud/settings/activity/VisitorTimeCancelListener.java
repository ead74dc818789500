/*
 * Cancel handler for the start-time dialog: it closes the dialog, leaving the start label and
 * startHour and startMinute unchanged.
 */
package com.telvozo.cloud.settings.activity;

import android.content.DialogInterface;

class VisitorTimeCancelListener implements DialogInterface.OnClickListener {
    final VisitorActivity activity;

    VisitorTimeCancelListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
