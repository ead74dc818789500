/*
 * Shows the recent-names popup anchored to the name field whenever the field gains focus; losing
 * focus does not dismiss it here.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.View;

class VisitorNameFocusListener implements View.OnFocusChangeListener {
    private final VisitorAppointmentActivity activity;

    VisitorNameFocusListener(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.visitorNamePopup.show(v);
        }
    }
}
