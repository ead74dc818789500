/*
 * Click handler for the start-time label that opens the start-time picker through
 * VisitorActivity.showStartTimePicker.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class VisitorStartTimeClickListener implements View.OnClickListener {
    final VisitorActivity activity;

    VisitorStartTimeClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showStartTimePicker();
    }
}
