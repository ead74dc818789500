/*
 * Watches the verification code input for LoginCheckActivity. It ignores edits to single
 * characters and submits the code once the input is complete.
 */
package com.telvozo.cloud.account.activity;

import com.telvozo.core.ui.verificationcodeeditText.OnInputListener;
import com.telvozo.core.util.AppLog;

class VerificationCodeInputListener implements OnInputListener {
    final LoginCheckActivity checkActivity;

    VerificationCodeInputListener(LoginCheckActivity loginCheckActivity) {
        this.checkActivity = loginCheckActivity;
    }

    /**
     * Left empty, so nothing happens until onInputCompleted fires.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void onInputCompleted(CharSequence charSequence) {
        AppLog.verbose("LoginCheckActivity", "onInputCompleted:" + charSequence.toString());
        // Passes the full code to LoginCheckActivity.submitCode once every box is filled.
        LoginCheckActivity.submitCode(checkActivity, charSequence.toString());
    }
}
