/*
 * Retry button: sets isUploading before opening the photo picker, so PhotoUploadCallback treats
 * the next upload reply as part of submitting.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    private final VisitorAppointmentActivity activity;

    RetryClickListener(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isUploading = true;
        activity.openPhotoPicker();
    }
}
