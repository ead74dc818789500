/*
 * Sends each click on an attached view to the login activity's doLogin.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

class LoginActionListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored.
        activity.doLogin();
    }
}
