/*
 * Handles the two outcomes of the quit dialog: onSuccess only closes the dialog and keeps the
 * screen, while onFailure closes it and finishes the activity.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import com.telvozo.core.callback.SimpleCallback;

class CancelDialogCallback implements SimpleCallback {
    private final VisitorAppointmentActivity activity;

    CancelDialogCallback(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.quitDialog.cancel();
    }

    @Override
    public void onFailure() {
        activity.quitDialog.cancel();
        activity.finish();
    }
}
