/*
 * Calls AccountUtils.logout with the owning AccountMngActivity on every click, with no
 * confirmation step of its own.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

import com.telvozo.core.util.AccountUtils;

class LogoutClickListener implements View.OnClickListener {
    final AccountMngActivity activity;

    LogoutClickListener(AccountMngActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountUtils.logout(activity);
    }
}
