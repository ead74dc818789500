/*
 * Opens the unlock option screen when the bound view is tapped, starting UnlockOptionActivity from
 * the settings activity's stored context.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.view.View;

/**
 * 开锁方式
 */
class UnlockOptionClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    UnlockOptionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, UnlockOptionActivity.class));
    }
}
