/*
 * Runs the resend countdown for VerifyCodeActivity, reaching its views through the
 * SendCodeCallback that created it.
 */
package com.telvozo.cloud.account.activity;

import android.os.CountDownTimer;

import com.telvozo.cloud.R;

/*
    1.点击重发获取验证码,禁用用户名输入,并且禁用"重新获取验证码"这个按钮
    2.创建一个两分钟的倒计时器:禁用"重新获取验证码"这个按钮开始倒计时,按钮显示剩余时间。
    3.倒计时结束:启用"重新获取验证码"这个按钮,启用用户名输入,显示重新获取验证码。
*/
class ResendCountDownTimer extends CountDownTimer {
    final SendCodeCallback parent;

    ResendCountDownTimer(SendCodeCallback parent, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
    }

    /**
     * Integer division truncates; for example, 119400 ms left shows 119 followed by the "second"
     * string.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // 显示剩余时间
        parent.activity.retrieveCodeButton.setText(millisUntilFinished / 1000 + parent.activity.context.getResources().getString(R.string.second));
    }

    @Override
    public void onFinish() {
        // 恢复用户名输入框和获取验证码按钮
        parent.activity.usernameEdit.setEnabled(true);
        // Both controls are enabled together, so a new code can be requested, possibly for a
        // different number.
        parent.activity.retrieveCodeButton.setEnabled(true);
        parent.activity.retrieveCodeButton.setText(R.string.retrieve);
    }
}
