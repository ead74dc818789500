/*
 * Second login step, using an SMS code. It requests a code for the phone number carried in the
 * intent, counts down before a resend is allowed, and submits the entered code for validation.
 * authDevice sends an auth request with this device's id, model and name. login resends the
 * password login with its MD5 hash and autoLogin 0. Each request shows the shared loading dialog
 * first, except authDevice, which only cancels it when there is no network.
 */
package com.telvozo.cloud.account.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.crypto.StorageUtils;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.ui.verificationcodeeditText.VerificationCodeEditText;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DeviceUtils;
import com.telvozo.core.util.DialogUtils;

import java.util.ArrayList;

public class LoginCheckActivity extends AppBaseActivity implements View.OnClickListener {

    TextView tipsView;
    TextView countDownView;
    VerificationCodeEditText codeEdit;
    ProgressDialog progressDialog;
    String phone;
    String password;
    /**
     * Seconds left before the code can be resent; onClick only resends once this reaches 0 or
     * below.
     */
    int countDown = 120;

    private final String logTag = "LoginCheckActivity";

    /**
     * Runs countDownTask; onDestroy clears its queue and sets it to null.
     */
    Handler handler = new Handler();

    Runnable countDownTask = new LoginCheckCountdownRunnable(this);

    /**
     * Static entry that forwards to the private validateCode.
     */
    static void submitCode(LoginCheckActivity activity, String code) {
        activity.validateCode(code);
    }

    @Override
    protected void initView() {
        // Both extras are written by launch under these keys, and phone is the username passed
        // there.
        this.phone = getIntent().getStringExtra("username");
        this.password = getIntent().getStringExtra("password");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_check);

        this.tipsView = (TextView) findViewById(R.id.tv_tips);
        this.countDownView = (TextView) findViewById(R.id.tv_count_down);
        this.codeEdit = (VerificationCodeEditText) findViewById(R.id.vcet);
        this.progressDialog = DialogUtils.createLoadingDialog(this.context);

        this.countDownView.setOnClickListener(this);
        this.codeEdit.setOnInputListener(new VerificationCodeInputListener(this));

        SpannableString tips = new SpannableString(getString(R.string.verification_code_send) + this.phone);
        // Colors everything from offset 8 to the end of the prompt, which ends with the phone
        // number; the text must be at least 8 characters long or setSpan throws.
        tips.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorBlue1)), 8, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tipsView.setText(tips);

        // The first countdown step runs one second after setup.
        this.handler.postDelayed(this.countDownTask, 1000);
    }

    @Override
    protected void initListener() {
        // A code is requested as soon as the screen is set up, without waiting for a tap.
        sendVerifyCode();
    }

    @Override
    public void onClick(View v) {
        // Taps on the countdown text resend only after the countdown has run out; earlier taps do
        // nothing.
        if (v.getId() == R.id.tv_count_down && this.countDown <= 0) {
            sendVerifyCode();
        }
    }

    private void sendVerifyCode() {
        if (!checkNetwork()) {
            return;
        }
        // The loading dialog is shown before the request, and the callback receives this activity
        // to react to the reply.
        this.progressDialog.show();
        LoginCheckSendCodeCallback sendCodeCallback = new LoginCheckSendCodeCallback(this);
        ArrayList list = new ArrayList();
        list.add(new RequestParameter("userName", this.phone));
        // codeType 7 is also what validateCode sends along with the entered code.
        list.add(new RequestParameter("codeType", "7"));
        list.add(new RequestParameter("projectNum", "InC-1803"));
        list.add(new RequestParameter("packageName", getPackageName()));
        RemoteService.getInstance().invoke(this, "smsVerifyCode", list, sendCodeCallback);
    }

    private void validateCode(String code) {
        if (!checkNetwork()) {
            return;
        }
        this.progressDialog.show();
        LoginCheckVerifyCodeCallback verifyCodeCallback = new LoginCheckVerifyCodeCallback(this);
        ArrayList<RequestParameter> pairs = new ArrayList();
        pairs.add(new RequestParameter("verifyCode", code));
        pairs.add(new RequestParameter("codeType", "7"));
        RemoteService.getInstance().invoke(this, "validateSmsVerifyCode", pairs, verifyCodeCallback);
    }

    final void authDevice() {
        // Without a network, the dialog is cancelled and the code field is cleared so the user can
        // type the code again.
        if (!checkNetwork()) {
            if (this.progressDialog != null) {
                this.progressDialog.cancel();
            }
            this.codeEdit.setText("");
            return;
        }
        // 请求验证设备
        LoginCodeCallback loginCodeCallback = new LoginCodeCallback(this);
        ArrayList<RequestParameter> pairs = new ArrayList<>();
        pairs.add(new RequestParameter("userName", this.phone));
        pairs.add(new RequestParameter("packageName", getPackageName()));
        pairs.add(new RequestParameter("appTerminalId", CommonUtils.getUniqueDeviceId(CloudApplication.getContext())));
        pairs.add(new RequestParameter("appTerminalModel", DeviceUtils.getDeviceModel()));
        pairs.add(new RequestParameter("appTerminalName", DeviceUtils.getDeviceName()));
        RemoteService.getInstance().invoke(this, "auth", pairs, loginCodeCallback);
    }

    final void login() {
        if (!checkNetwork()) {
            if (this.progressDialog != null) {
                this.progressDialog.cancel();
            }
            this.codeEdit.setText("");
            return;
        }
        // Only the MD5 of the password from the intent is sent.
        String pwdMd5 = StorageUtils.md5(this.password);
        LoginCheckCallback loginCheckCallback = new LoginCheckCallback(this);
        ArrayList pairs = new ArrayList();
        pairs.add(new RequestParameter("userName", this.phone));
        pairs.add(new RequestParameter("password", pwdMd5));
        pairs.add(new RequestParameter("projectNum", "InC-1803"));

        // osType is 6 on a tablet and 1 otherwise; autoLogin 0 and the device id, model and name
        // go with it.
        int osType = DeviceUtils.isTablet(this.context) ? 6 : 1;
        pairs.add(new RequestParameter("osType", osType + ""));
        pairs.add(new RequestParameter("osVersion", DeviceUtils.getOsVersion()));
        pairs.add(new RequestParameter("packageName", getPackageName()));
        pairs.add(new RequestParameter("autoLogin", "0"));
        pairs.add(new RequestParameter("appTerminalId", CommonUtils.getUniqueDeviceId(this.context)));
        pairs.add(new RequestParameter("appTerminalModel", DeviceUtils.getDeviceModel()));
        pairs.add(new RequestParameter("appTerminalName", DeviceUtils.getDeviceName()));
        RemoteService.getInstance().invoke(this, "login", pairs, loginCheckCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }
        // Stops the pending countdown; the handler is then nulled, so nothing may post to it after
        // destruction.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
    }

    /**
     * Entry point used by LoginActivity on error 2018; the phone number is stored under the
     * username key.
     */
    public static void launch(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginCheckActivity.class);
        intent.putExtra("username", phone);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }


}
