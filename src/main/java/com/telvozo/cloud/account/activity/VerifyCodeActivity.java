/*
 * Collects a phone number and SMS code for registration (cause 1) or for the other flow, and hands
 * off to SetPwdActivity. requestSmsCode sends the number with SendCodeCallback, whose success
 * locks the number field. submitVerifyCode validates the code with VerifyCodeCallback, which
 * passes cause and the stored username on. NextStepClickListener reads the number field's enabled
 * state as the sign that a code was sent, and username is set only when a code is requested.
 */
package com.telvozo.cloud.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户账号注册或密码重置界面
 */

public class VerifyCodeActivity extends AppBaseActivity {
    private final String tag = "VerifyCodeActivity";

    /**
     * Package-visible so SendCodeCallback and ResendCountDownTimer can enable it, disable it and
     * change its text.
     */
    Button retrieveCodeButton;
    private Button nextStepButton;
    /**
     * 手机号码（登录账号）
     */
    EditText usernameEdit;
    private EditText verifyCodeEdit;

    // 用户协议容器
    private LinearLayout agreementLayout;
    private CheckBox agreeCheckBox;
    private TextView agreementText;

    /**
     * 手机号码
     */
    String username;

    /**
     * 1：注册2：密码重置；传递参数
     */
    String cause;

    @Override
    protected void initView() {
        cause = getIntent().getStringExtra("cause");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 注册和忘记密码布局共用
        setContentView(R.layout.activity_verifycode);
        retrieveCodeButton = (Button) findViewById(R.id.retrieveVerifyCode_button);
        nextStepButton = (Button) findViewById(R.id.nextStep_button);
        usernameEdit = (EditText) findViewById(R.id.username_edittext);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyCode_edittext);
        agreementLayout = (LinearLayout) findViewById(R.id.ll_user_agreement);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_read_agree);
        agreementText = (TextView) findViewById(R.id.tv_user_agreement);
        // Only registration shows the agreement. In the other flow the box is pre-checked and
        // hidden, still taking its layout space, so the agreement check in submitVerifyCode always
        // passes.
        if ("1".equals(cause)) {
            setTitle(R.string.userRegister);
            agreementLayout.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.retrieveSmsVerifyCode);
            agreeCheckBox.setChecked(true);
            agreementLayout.setVisibility(View.INVISIBLE);
        }

        // All three listeners take this activity and call back into its package-visible members.
        retrieveCodeButton.setOnClickListener(new GetCodeClickListener(this));
        agreementText.setOnClickListener(new AgreementClickListener(this));
        nextStepButton.setOnClickListener(new NextStepClickListener(this));
    }

    @Override
    protected void initListener() {

    }

    /**
     * 手机用户/动动用户请求验证码
     */
    final void requestSmsCode() {
        if (!checkNetwork()) {
            return;
        }

        // Length is the only check: 1 to 20 characters of any kind, so an empty field or 21 digits
        // are rejected.
        int len = usernameEdit.getText().toString().length();
        if (len < 1 || len > 20) {
            // 请输入手机号码或动动号
            ToastUtils.showToast(this.context, R.string.please_enter_phone);
        } else {
            // Disabled before the request so it cannot be tapped twice; SendCodeCallback enables
            // it again on failure, and the countdown does so on success.
            retrieveCodeButton.setEnabled(false);
            // The number is captured here, and VerifyCodeCallback later sends this value rather
            // than the field's current text.
            username = usernameEdit.getText().toString();
            RequestCallback callback = new SendCodeCallback(this);

            String accountName = usernameEdit.getText().toString();
            List<RequestParameter> parameters = new ArrayList<RequestParameter>();
            RequestParameter parameter = new RequestParameter("userName", accountName);
            parameters.add(parameter);
            // codeType reuses cause, so the server gets the same value that picked the screen
            // title.
            parameter = new RequestParameter("codeType", cause);
            parameters.add(parameter);


            // 启用项目号
            parameter = new RequestParameter("projectNum", "InC-1803");
            parameters.add(parameter);

            parameter = new RequestParameter("packageName", getPackageName());
            parameters.add(parameter);

            RemoteService.getInstance().invoke(this, "smsVerifyCode", parameters, callback);
        }
    }

    /**
     * 校验验证码，成功后发送用户名和密码输入页面
     */
    final void submitVerifyCode() {
        if (!checkNetwork()) {
            return;
        }

        // The code is checked for emptiness before the agreement box.
        String verifyCode = verifyCodeEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            // 请输入验证码
            ToastUtils.showToast(this.context, R.string.enterVerifyCode);
        } else if (!agreeCheckBox.isChecked()) {
            // 请勾选用户协议
            ToastUtils.showToast(this.context, R.string.user_agreement_tips);
        } else {
            RequestCallback callback = new VerifyCodeCallback(this);
            List<RequestParameter> parameters = new ArrayList<RequestParameter>();
            // Only the code and codeType are sent; the username is not part of this request.
            RequestParameter parameter = new RequestParameter("verifyCode", verifyCode);
            parameters.add(parameter);
            parameter = new RequestParameter("codeType", cause);
            parameters.add(parameter);
            RemoteService.getInstance().invoke(this, "validateSmsVerifyCode", parameters, callback);
        }
    }
}
