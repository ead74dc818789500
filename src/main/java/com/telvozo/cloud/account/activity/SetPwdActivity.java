/*
 * Final step of registration or password reset. It reads the username and cause extras passed on
 * by VerifyCodeCallback, checks the two password fields and sends the MD5 of the new password to
 * the server. The cause picks the remote method, register for 1 and resetPwd for 2, and
 * SetPwdCallback reads the same field to choose its messages.
 */
package com.telvozo.cloud.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.crypto.StorageUtils;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetPwdActivity extends AppBaseActivity {

    private final String tag = "SetPwdActivity";

    private Button completeButton;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private String userName;
    /**
     * Package-visible so SetPwdCallback can read it.
     */
    String cause;

    @Override
    protected void initView() {
        userName = getIntent().getStringExtra("username");
        cause = getIntent().getStringExtra("cause");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setpwd);

        completeButton = (Button) findViewById(R.id.complete_button);
        newPwdEdit = (EditText) findViewById(R.id.newPwd1_edittext);
        confirmPwdEdit = (EditText) findViewById(R.id.newPwd2_edittext);

        completeButton.setOnClickListener(new SetPwdClickListener(this));
    }

    @Override
    protected void initListener() {

    }

    final void submitPassword() {
        // On false the method returns before the fields are read.
        if (!checkNetwork()) {
            return;
        }

        String newPwd1 = newPwdEdit.getText().toString();
        String newPwd2 = confirmPwdEdit.getText().toString();
        // len comes from the first field only; the second field must equal it anyway before
        // anything is sent.
        int len = newPwdEdit.length();

        // The checks run in order, so empty fields are reported before length, and length before a
        // mismatch; for example, "12345" in both fields gets the length message.
        if (TextUtils.isEmpty(newPwd1) || TextUtils.isEmpty(newPwd2)) {
            // 请输入新密码
            ToastUtils.showToast(this.context, R.string.enterPwd);

        } else if (len < 6) {
            ToastUtils.showToast(this.context, R.string.pwdLength_six);

        } else if (!newPwd1.equals(newPwd2)) {
            // 两次输入的密码不一致
            ToastUtils.showToast(this.context, R.string.pwdDifferent);

        } else {
            // Only the MD5 is put into the request, never the plain password.
            String md5 = StorageUtils.md5(newPwd1);
            RequestCallback callback = new SetPwdCallback(this);
            List<RequestParameter> parameters = new ArrayList<RequestParameter>();
            parameters.add(new RequestParameter("userName", userName));
            parameters.add(new RequestParameter("password", md5));
            // A cause other than 1 or 2, including null, sends nothing and shows no message.
            if ("1".equals(cause)) {
                RemoteService.getInstance().invoke(this, "register", parameters, callback);
            } else if ("2".equals(cause)) {
                RemoteService.getInstance().invoke(this, "resetPwd", parameters, callback);
            }
        }
    }
}
