package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.View;

class VisitorDetailsClickListener implements View.OnClickListener {
    private final VisitorAppointmentActivity activity;

    VisitorDetailsClickListener(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // recordId holds the record id from the registration broadcast, so this opens that
        // record, then closes this screen.
        VisitorDetailsActivity.startForRecordId(activity.context, activity.recordId);
        activity.finish();
    }
}
