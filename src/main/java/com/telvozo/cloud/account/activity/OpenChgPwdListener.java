/*
 * Opens ChgPwdActivity on click, starting it from AccountMngActivity so the account screen stays
 * on the back stack.
 */
package com.telvozo.cloud.account.activity;

import android.content.Intent;
import android.view.View;

class OpenChgPwdListener implements View.OnClickListener {
    final AccountMngActivity activity;

    OpenChgPwdListener(AccountMngActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, ChgPwdActivity.class));
    }
}
