/*
 * Opens the family member screen when the bound view is tapped, starting FamilyMemberActivity from
 * the settings activity's stored context.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.view.View;

/**
 * 家庭成员
 */
class FamilyMemberClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FamilyMemberClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, FamilyMemberActivity.class));
    }
}
