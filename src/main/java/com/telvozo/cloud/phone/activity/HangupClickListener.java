/*
 * Click listener that calls IncomingCallActivity.showChanging on each click, whichever view raised
 * it.
 */
package com.telvozo.cloud.phone.activity;

import android.view.View;

class HangupClickListener implements View.OnClickListener {
    final IncomingCallActivity activity;

    HangupClickListener(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showChanging();

    }
}
