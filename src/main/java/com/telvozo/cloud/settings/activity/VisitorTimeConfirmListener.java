/*
 * Confirm handler for the start-time dialog: it stores the picker's hour and minute in the
 * activity's start fields, shows them on the start label as HH:mm, then closes the dialog.
 */
package com.telvozo.cloud.settings.activity;

import android.content.DialogInterface;
import android.widget.TimePicker;

class VisitorTimeConfirmListener implements DialogInterface.OnClickListener {
    final VisitorActivity activity;
    final TimePicker picker;

    VisitorTimeConfirmListener(VisitorActivity activity, TimePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startHour = picker.getCurrentHour();
        activity.startMinute = picker.getCurrentMinute();
        // Values under 10 get a leading zero, e.g. 9 and 5 give "09:05"; submit relies on this
        // padding when it compares the time strings.
        activity.timeFromView.setText(new StringBuilder().append(activity.startHour < 10 ? "0" + activity.startHour : activity.startHour)
                .append(":").append(activity.startMinute < 10 ? "0" + activity.startMinute : activity.startMinute));

        dialogInterface.cancel();
    }
}
