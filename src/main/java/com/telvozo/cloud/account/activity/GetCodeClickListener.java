/*
 * Starts an SMS code request through VerifyCodeActivity.requestSmsCode() on click, and skips the
 * click whenever CommonUtils.checkSecondElapsed() returns false.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

import com.telvozo.core.util.CommonUtils;

class GetCodeClickListener implements View.OnClickListener {
    final VerifyCodeActivity activity;

    GetCodeClickListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.checkSecondElapsed()) {
            activity.requestSmsCode();
        }

    }
}
