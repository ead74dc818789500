package com.telvozo.cloud.settings.activity;

import android.view.View;

class VisitorRefreshClickListener implements View.OnClickListener {
    final VisitorActivity activity;

    VisitorRefreshClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap opens the date picker rather than reloading anything.
        activity.showDatePicker();
    }
}
