/*
 * Forwards each click to SetPwdActivity.submitPassword(), which validates and sends the new
 * password.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

class SetPwdClickListener implements View.OnClickListener {
    final SetPwdActivity activity;

    SetPwdClickListener(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPassword();
    }
}
