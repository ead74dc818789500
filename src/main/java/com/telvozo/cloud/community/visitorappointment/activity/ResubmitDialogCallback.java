/*
 * Handles the continue dialog: onSuccess only dismisses it, while onFailure dismisses it and
 * submits again with the plate text, as the submit button does.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import com.telvozo.core.callback.SimpleCallback;

class ResubmitDialogCallback implements SimpleCallback {
    private final VisitorAppointmentActivity activity;

    ResubmitDialogCallback(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.continueDialog.dismiss();
    }

    @Override
    public void onFailure() {
        activity.continueDialog.dismiss();
        activity.submitAppointment(activity.visitorPlateText, "");
    }
}
