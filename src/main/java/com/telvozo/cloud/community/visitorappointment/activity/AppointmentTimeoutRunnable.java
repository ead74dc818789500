/*
 * Gives up on a pending appointment: unless the activity is finishing, it hides the loading dialog
 * and shows the appointment-failure toast.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class AppointmentTimeoutRunnable implements Runnable {
    private final VisitorAppointmentActivity activity;

    AppointmentTimeoutRunnable(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.appointment_failure);
    }
}
