/*
 * Cancel handler for the leave-time dialog: it closes the dialog, so the leave label and leaveHour
 * and leaveMinute keep their previous values.
 */
package com.telvozo.cloud.settings.activity;

import android.content.DialogInterface;

class VisitorLeaveTimeCancelListener implements DialogInterface.OnClickListener {
    final VisitorActivity activity;

    VisitorLeaveTimeCancelListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
