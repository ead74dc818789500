/*
 * Forwards clicks on the call screen's action bar back icon to IncomingCallActivity.onBackPressed,
 * which does nothing there.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final IncomingCallActivity activity;

    BackClickListener(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
