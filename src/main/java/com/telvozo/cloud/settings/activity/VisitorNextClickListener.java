/*
 * Click handler for the next button that runs VisitorActivity.submit, which validates the labels
 * and may open the QR screen.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class VisitorNextClickListener implements View.OnClickListener {

    final VisitorActivity activity;

    VisitorNextClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submit();
    }
}
