/*
 * Click handler for the leave-time label that opens the leave-time picker through
 * VisitorActivity.showLeaveTimePicker.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class VisitorLeaveTimeClickListener implements View.OnClickListener {
    final VisitorActivity activity;

    VisitorLeaveTimeClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLeaveTimePicker();
    }
}
