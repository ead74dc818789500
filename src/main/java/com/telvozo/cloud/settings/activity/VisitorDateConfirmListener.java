/*
 * Confirm handler for the date dialog: it writes the picked date to the activity's label as
 * yyyy-MM-dd, stores the year, zero-based month and day in the picked fields, then closes the
 * dialog.
 */
package com.telvozo.cloud.settings.activity;

import android.content.DialogInterface;
import android.widget.DatePicker;

class VisitorDateConfirmListener implements DialogInterface.OnClickListener {
    final VisitorActivity activity;
    final DatePicker picker;

    VisitorDateConfirmListener(VisitorActivity activity, DatePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        StringBuffer buffer = new StringBuffer();
        // DatePicker months are zero-based, hence the +1; %02d pads month and day so submit's
        // string comparison with today lines up, e.g. month index 4 and day 7 become "-05-07".
        buffer.append(String.format("%d-%02d-%02d", picker.getYear(), (picker.getMonth() + 1), picker.getDayOfMonth()));
        activity.dateFromView.setText(buffer);
        activity.pickedYear = picker.getYear();
        activity.pickedMonth = picker.getMonth();
        activity.pickedDay = picker.getDayOfMonth();
        dialogInterface.cancel();
    }
}
