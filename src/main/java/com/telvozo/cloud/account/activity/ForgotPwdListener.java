/*
 * Forwards each click to LoginActivity.openForgetPassword(); this listener holds no state besides
 * the activity.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

class ForgotPwdListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPwdListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openForgetPassword();
    }
}
