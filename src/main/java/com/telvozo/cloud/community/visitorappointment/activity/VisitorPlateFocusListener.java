/*
 * Shows the recent-plates popup anchored to the plate field whenever the field gains focus; losing
 * focus does not dismiss it here.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.view.View;

class VisitorPlateFocusListener implements View.OnFocusChangeListener {
    private final VisitorAppointmentActivity activity;

    VisitorPlateFocusListener(VisitorAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.visitorPlatePopup.show(v);
        }
    }
}
