/*
 * Forwards a click on any view it is attached to into ZxingCaptureActivity.onBackPressed, so the
 * on-screen back button acts like the system back key.
 */
package com.telvozo.cloud.house.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final ZxingCaptureActivity activity;

    BackClickListener(ZxingCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
