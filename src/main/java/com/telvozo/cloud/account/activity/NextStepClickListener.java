/*
 * Gates the next-step button of VerifyCodeActivity. A disabled username field is taken as proof
 * that a code was sent: SendCodeCallback disables it on success, and ResendCountDownTimer enables
 * it again when the countdown ends.
 */
package com.telvozo.cloud.account.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class NextStepClickListener implements View.OnClickListener {
    final VerifyCodeActivity activity;

    NextStepClickListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean hasSentVerifyCode = activity.usernameEdit.isEnabled() ? false : true;
        if (!hasSentVerifyCode) {
            // 请先获取验证码
            ToastUtils.showToast(activity.context, R.string.get_code_first);
        } else {
            activity.submitVerifyCode();
        }
    }
}
