/*
 * Click listener that calls hangUp on the activity it was built with.
 */
package com.telvozo.cloud.monitor.activity;

import android.view.View;

class HangUpClickListener implements View.OnClickListener {
    final VideoMonitorActivity activity;


    HangUpClickListener(VideoMonitorActivity videoMonitorActivity) {
        activity = videoMonitorActivity;
    }

    @Override
    public void onClick(View view) {
        activity.hangUp();
    }
}
