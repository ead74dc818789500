/*
 * Opens HelpActivity with argument 0 from the capture screen's context whenever the attached view
 * is clicked.
 */
package com.telvozo.cloud.house.activity;

import android.view.View;

class ZbarHelpClickListener implements View.OnClickListener {
    final ZbarCaptureActivity activity;

    ZbarHelpClickListener(ZbarCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HelpActivity.start(activity.context, 0);
    }
}
