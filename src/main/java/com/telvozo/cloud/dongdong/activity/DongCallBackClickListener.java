/*
 * Click handler that sends a tap to DongCallActivity's back handling, the same path as the system
 * back key.
 */
package com.telvozo.cloud.dongdong.activity;

import android.view.View;

class DongCallBackClickListener implements View.OnClickListener {

    DongCallBackClickListener(DongCallActivity activity) {
        this.activity = activity;
    }

    final DongCallActivity activity;

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
