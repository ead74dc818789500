package com.telvozo.cloud.phone.activity;

import android.view.View;

/**
 * Click handler that takes a snapshot on each tap.
 */
class CaptureClickListener implements View.OnClickListener {
    final IncomingCallActivity activity;

    CaptureClickListener(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCapture();
    }
}
