/*
 * Click listener that hands any click to its ChgPwdActivity's openVerifyCode, whichever view was
 * clicked.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

class ChgPwdForgotClickListener implements View.OnClickListener {
    final ChgPwdActivity activity;

    ChgPwdForgotClickListener(ChgPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openVerifyCode();
    }
}
