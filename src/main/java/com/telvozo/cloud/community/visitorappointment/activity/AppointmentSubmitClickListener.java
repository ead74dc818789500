/*
 * Submit button handler: starts a submission with the current plate text and an empty second
 * argument, the reverse of the photo-upload path, which passes an empty first argument.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.View;

class AppointmentSubmitClickListener implements View.OnClickListener {
    private final VisitorAppointmentActivity activity;

    AppointmentSubmitClickListener(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAppointment(activity.visitorPlateText, "");
    }
}
