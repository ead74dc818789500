/*
 * Forwards taps on the bound view to VisitorActivity.showDatePicker and holds no state besides
 * that activity.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class VisitorDateClickListener implements View.OnClickListener {
    final VisitorActivity activity;

    VisitorDateClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap opens the date picker.
        activity.showDatePicker();
    }
}
