/*
 * Forwards a click on the action bar back button to the owning activity's onBackPressed.
 */
package com.telvozo.core.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AppBaseActivity activity;

    BackClickListener(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
