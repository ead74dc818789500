/*
 * Turns the date and times picked in the visiting-time dialog into start and end timestamps on the
 * activity, then accepts or rejects the range. A valid range is written to the visiting-time text
 * and closes the dialog; an invalid one shows a toast and leaves the dialog open.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.StringsCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.Date;

class VisitorTimeSelectCallback implements StringsCallback {
    private final VisitorAppointmentActivity activity;

    VisitorTimeSelectCallback(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFields(String year, String month, String day, String startTime, String endTime) {
        AppLog.info2("VisitorAppointmentActivity", "year = " + year);
        AppLog.info2("VisitorAppointmentActivity", "month = " + month);
        AppLog.info2("VisitorAppointmentActivity", "day = " + day);
        AppLog.info2("VisitorAppointmentActivity", "startTime = " + startTime);
        AppLog.info2("VisitorAppointmentActivity", "endTime = " + endTime);
        // Integer.valueOf drops leading zeros, so a month "03" and a day "07" become "3/7". The
        // legacy Date(String) parser then reads the result in the device's local time zone.
        // Non-numeric parts throw NumberFormatException here.
        Date start = new Date(Integer.valueOf(year) + "/" + Integer.valueOf(month) + "/" + Integer.valueOf(day) + " " + startTime);
        activity.visitStartTime = start.getTime();
        AppLog.info2("VisitorAppointmentActivity", "mStartTime = " + activity.visitStartTime);
        Date end = new Date(Integer.valueOf(year) + "/" + Integer.valueOf(month) + "/" + Integer.valueOf(day) + " " + endTime);
        activity.visitEndTime = end.getTime();
        AppLog.info2("VisitorAppointmentActivity", "mEndTime = " + activity.visitEndTime);
        // The range is rejected when the end has already passed or the start is not before the
        // end; the timestamps above stay stored even then.
        if ((activity.visitEndTime < System.currentTimeMillis()) | (activity.visitStartTime >= activity.visitEndTime)) {
            ToastUtils.showToast(activity.context, R.string.select_valid_visit_time);
            return;
        }
        String selectedTime = year + "-" + month + "-" + day + " " + startTime + " ~ " + endTime;
        activity.visitingTimeText.setText(selectedTime);

        activity.visitingTimeDialog.dismiss();
    }
}
