/*
 * Forwards each click to ChgPwdActivity.changePassword(), which does the work; this listener keeps
 * no state beyond the activity.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

class ChgPwdClickListener implements View.OnClickListener {
    final ChgPwdActivity activity;

    ChgPwdClickListener(ChgPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changePassword();
    }
}
