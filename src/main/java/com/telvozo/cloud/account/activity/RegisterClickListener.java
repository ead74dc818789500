/*
 * Click listener that hands any click to its LoginActivity's openRegister, whichever view was
 * clicked.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRegister();
    }
}
