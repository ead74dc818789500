/*
 * Forwards a tap on the bound view to SettingsActivity.checkForUpdate and holds no state besides
 * that activity.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

/**
 * 检查升级
 */
class CheckAppVersionClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    CheckAppVersionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkForUpdate();
    }
}
