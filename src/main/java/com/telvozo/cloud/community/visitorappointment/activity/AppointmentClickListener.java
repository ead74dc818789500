/*
 * Opens the appointment screen from visitor details. A nonzero startTime on the activity opens
 * VisitorAppointmentActivity and finishes the details screen; zero starts it through its start
 * helper with the current visitorEntity.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.content.Intent;
import android.view.View;

class AppointmentClickListener implements View.OnClickListener {
    final VisitorDetailsActivity activity;

    AppointmentClickListener(VisitorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.startTime != 0) {
            activity.startActivity(new Intent(activity.context, VisitorAppointmentActivity.class));
            activity.finish();
        } else {
            VisitorAppointmentActivity.start(activity.context, activity.visitorEntity);
        }
    }
}
