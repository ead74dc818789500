/*
 * Handles the reply to a send-verification-code request for LoginCheckActivity. On success it
 * starts a 120-second countdown, but only when none is running: it shows the target phone in the
 * tips text and posts countDownTask on the activity's handler one second later. Failure and cookie
 * expiry both cancel the progress dialog, stop the countdown, set countDown to 0 and turn
 * countDownView into an underlined resend prompt. onFail also shows a toast for the error codes it
 * knows.
 */
package com.telvozo.cloud.account.activity;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.telvozo.cloud.R;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ToastUtils;

class LoginCheckSendCodeCallback implements RequestCallback {
    final LoginCheckActivity checkActivity;

    LoginCheckSendCodeCallback(LoginCheckActivity loginCheckActivity) {
        this.checkActivity = loginCheckActivity;
    }

    @Override
    public void onSuccess(String result) {
        if (this.checkActivity.progressDialog != null) {
            this.checkActivity.progressDialog.cancel();
        }
        // A countDown above zero means a countdown is running, so another success does not restart
        // it or post a second task.
        if (this.checkActivity.countDown <= 0) {
            SpannableString chars = new SpannableString(this.checkActivity.getString(R.string.verification_code_send) + this.checkActivity.phone);
            // Colors the text from index 8 to the end.
            chars.setSpan(new ForegroundColorSpan(this.checkActivity.getResources().getColor(R.color.textColorBlue1)), 8, chars.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.checkActivity.tipsView.setText(chars);
            checkActivity.countDown = 120;
            this.checkActivity.countDownView.setTextColor(this.checkActivity.getResources().getColor(R.color.textColorBlack3));
            // Clearing the paint flags removes the underline that the failure paths add.
            this.checkActivity.countDownView.getPaint().setFlags(0);
            // Shows the starting value, "120s", before the first tick one second later.
            this.checkActivity.countDownView.setText(this.checkActivity.countDown + "s");
            this.checkActivity.handler.postDelayed(this.checkActivity.countDownTask, 1000L);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (this.checkActivity.progressDialog != null) {
            this.checkActivity.progressDialog.cancel();
        }
        // Removing the pending task and zeroing countDown lets the next success pass the countDown
        // <= 0 check.
        this.checkActivity.handler.removeCallbacks(this.checkActivity.countDownTask);
        this.checkActivity.countDown = 0;
        this.checkActivity.tipsView.setText(R.string.verification_code_sending_failed);
        this.checkActivity.countDownView.setTextColor(this.checkActivity.getResources().getColorStateList(R.color.selector_txt_btn_2));
        // The underline makes the resend text look like a link.
        this.checkActivity.countDownView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.checkActivity.countDownView.setText(R.string.resend_verification_code);
        // Codes 2020 and 2021 share the too-frequent message and 2022 shows the daily-limit
        // message. Any other code only resets the view.
        switch (errorCode) {
            case 2020:
            case 2021:
                ToastUtils.showToast(this.checkActivity.context, R.string.verification_code_frequent);
                return;
            case 2022:
                ToastUtils.showToast(this.checkActivity.context, R.string.verification_code_daily_limit);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCookieExpired() {
        if (this.checkActivity.progressDialog != null) {
            this.checkActivity.progressDialog.cancel();
        }
        // The same reset as onFail, without any toast.
        this.checkActivity.handler.removeCallbacks(this.checkActivity.countDownTask);
        this.checkActivity.countDown = 0;
        this.checkActivity.tipsView.setText(R.string.verification_code_sending_failed);
        this.checkActivity.countDownView.setTextColor(this.checkActivity.getResources().getColorStateList(R.color.selector_txt_btn_2));
        this.checkActivity.countDownView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.checkActivity.countDownView.setText(R.string.resend_verification_code);
    }
}
