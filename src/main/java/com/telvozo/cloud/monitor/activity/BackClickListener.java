/*
 * Click listener that calls onBackPressed on the activity it was built with.
 */
package com.telvozo.cloud.monitor.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoMonitorActivity activity;


    BackClickListener(VideoMonitorActivity videoMonitorActivity) {
        activity = videoMonitorActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
