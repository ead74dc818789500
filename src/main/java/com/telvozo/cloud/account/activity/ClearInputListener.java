package com.telvozo.cloud.account.activity;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearInputListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRegister();
    }
}
