/*
 * Opens the about screen when the bound view is tapped, starting AboutActivity from the settings
 * activity's stored context.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.view.View;

/**
 * 关于
 */
class AppVersionInfoClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    AppVersionInfoClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, AboutActivity.class));
    }
}
