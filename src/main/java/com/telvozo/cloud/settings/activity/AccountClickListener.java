/*
 * Click listener on the settings screen: it starts AccountMngActivity from the SettingsActivity it
 * holds, using that activity's context field.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.account.activity.AccountMngActivity;

/**
 * 账号管理
 */
class AccountClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    AccountClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, AccountMngActivity.class));
    }
}
