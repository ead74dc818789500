/*
 * Click listener that calls unlock on the activity it was built with.
 */
package com.telvozo.cloud.monitor.activity;

import android.view.View;

class UnlockClickListener implements View.OnClickListener {
    final VideoMonitorActivity activity;


    UnlockClickListener(VideoMonitorActivity videoMonitorActivity) {
        activity = videoMonitorActivity;
    }

    @Override
    public void onClick(View view) {
        activity.unlock();
    }
}
