/*
 * Opens LoginSecurityActivity from AccountMngActivity on each click, with no extras passed.
 */
package com.telvozo.cloud.account.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.my.activity.LoginSecurityActivity;

class OpenLoginSecurityListener implements View.OnClickListener {
    final AccountMngActivity activity;

    OpenLoginSecurityListener(AccountMngActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, LoginSecurityActivity.class));
    }
}
