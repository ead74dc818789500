/*
 * On the time dialog's confirm button, copies the picker's hour and minute into the visitor
 * screen's leave fields, shows them as HH:mm and closes the dialog.
 */
package com.telvozo.cloud.settings.activity;

import android.content.DialogInterface;
import android.widget.TimePicker;

class VisitorLeaveTimeConfirmListener implements DialogInterface.OnClickListener {

    final VisitorActivity activity;

    final TimePicker picker;

    VisitorLeaveTimeConfirmListener(VisitorActivity activity, TimePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.leaveHour = picker.getCurrentHour();
        activity.leaveMinute = picker.getCurrentMinute();
        // Values below 10 get a leading zero: hour 9 and minute 5 display as 09:05, while 14 and
        // 30 stay 14:30.
        activity.timeLeaveView.setText((activity.leaveHour < 10 ? ("0" + activity.leaveHour)
                : activity.leaveHour) + ":" +
                (activity.leaveMinute < 10 ? ("0" + activity.leaveMinute) : activity.leaveMinute));
        dialog.cancel();
    }
}
