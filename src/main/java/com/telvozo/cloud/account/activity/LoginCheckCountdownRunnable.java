/*
 * Drives the per-second countdown on LoginCheckActivity. Each run decrements the shared countDown,
 * shows it, and reposts itself on the activity's handler after 1000 ms while the count is still
 * positive. countDown must be set before the first post; for example, starting at 3 shows 2s, then
 * 1s, then the resend prompt.
 */
package com.telvozo.cloud.account.activity;

import android.content.res.ColorStateList;
import android.graphics.Paint;

import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;

/**
 * 每秒更新倒计时的显示和状态，直到0停止
 */
class LoginCheckCountdownRunnable implements Runnable {
    final LoginCheckActivity activity;

    LoginCheckCountdownRunnable(LoginCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countDown--;
        AppLog.verbose("LoginCheckActivity", "recLen=" + activity.countDown);
        activity.countDownView.setText(activity.countDown + "s");

        // At zero the text is restyled and replaced in the same run, so "0s" is never left on
        // screen.
        if (activity.countDown <= 0) {
            // 改为可重新发送验证码的提示
            ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.selector_txt_btn_2);
            activity.countDownView.setTextColor(colorStateList);
            activity.countDownView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            activity.countDownView.setText(R.string.resend_verification_code);
        }

        // Not reposting at zero or below ends the loop; removing callbacks from the handler would
        // also stop it early.
        if (activity.countDown > 0) {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
