/*
 * Opens the help screen when the capture activity's help text is tapped, passing the activity
 * context and a fixed 0 to HelpActivity.start.
 */
package com.telvozo.cloud.house.activity;

import android.view.View;

class HelpClickListener implements View.OnClickListener{
    final ZxingCaptureActivity activity;

    HelpClickListener(ZxingCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HelpActivity.start(activity.context, 0);
    }
}
