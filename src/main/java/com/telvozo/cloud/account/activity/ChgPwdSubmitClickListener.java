package com.telvozo.cloud.account.activity;

import android.view.View;

class ChgPwdSubmitClickListener implements View.OnClickListener {
    final ChgPwdActivity activity;

    ChgPwdSubmitClickListener(ChgPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openVerifyCode();
    }
}
