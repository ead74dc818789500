/*
 * Handles taps on VerifyCodeActivity's agreement text by opening LongTextActivity with argument 0,
 * but only when CommonUtils.checkSecondElapsed() returns true; otherwise the tap is dropped.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

import com.telvozo.cloud.home.activity.LongTextActivity;
import com.telvozo.core.util.CommonUtils;

class AgreementClickListener implements View.OnClickListener {
    final VerifyCodeActivity activity;

    AgreementClickListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.checkSecondElapsed()) {
            LongTextActivity.start(activity.context, 0);
        }
    }
}
