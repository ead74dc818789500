/*
 * Password change screen. It validates the new password locally, then checks the typed old
 * password against the MD5 hash kept on the User singleton, and only then sends a modifyPwd
 * request with both hashes. The forget button opens VerifyCodeActivity with cause 2 instead.
 */
package com.telvozo.cloud.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.crypto.StorageUtils;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.util.DeviceUtils;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;

public class ChgPwdActivity extends AppBaseActivity {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    private Button forgetButton;
    private Button confirmButton;

    private String username;


    @Override
    protected void initView() {
        // The username comes from the User singleton here and is later sent as userName in the
        // request.
        this.username = User.getInstance().getUsername();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_pwd_change);

        oldPasswordEdit = (EditText) findViewById(R.id.old_password_edittext);
        forgetButton = (Button) findViewById(R.id.foretPwd_button);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edittext);
        confirmPasswordEdit = (EditText) findViewById(R.id.new_password_edittext2);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        forgetButton.setOnClickListener(new ChgPwdForgotClickListener(this));
        confirmButton.setOnClickListener(new ChgPwdClickListener(this));
    }

    @Override
    protected void initListener() {

    }

    /**
     * Cause 2 is the same value LoginActivity uses for its forget-password flow.
     */
    final void openVerifyCode() {
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("cause", "2");
        startActivity(intent);
    }

    final void changePassword() {
        // Stops at once when checkNetwork reports no connection.
        if (!checkNetwork()) {
            return;
        }
        String oldPassword = this.oldPasswordEdit.getText().toString();
        String newPassword = this.newPasswordEdit.getText().toString();
        String confirmPassword = this.confirmPasswordEdit.getText().toString();
        int length = this.newPasswordEdit.length();
        // Checks run in order and stop at the first failure: empty new password, empty
        // confirmation, mismatch, then length. For example, matching 'abc12' entries pass the
        // first three checks and fail at length 5 < 6.
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(this.context, R.string.enterNewPwd);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(this.context, R.string.enterNewPwd);
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showToast(this.context, R.string.pwdDifferent);
        } else if (length < 6) {
            ToastUtils.showToast(this.context, R.string.pwdLength_six);
        } else {
            // The old password is never sent as typed: its MD5 must equal the stored hash, and
            // that stored hash is what goes out as oldPassword.
            String storedPwdMd5 = User.getInstance().getPassword();
            if (storedPwdMd5.equals(StorageUtils.md5(oldPassword))) {
                String newPwdMd5 = StorageUtils.md5(newPassword);
                ChgPwdCallback callback = new ChgPwdCallback(this);

                ArrayList list = new ArrayList();
                list.add(new RequestParameter("userName", this.username));
                list.add(new RequestParameter("oldPassword", storedPwdMd5));
                list.add(new RequestParameter("newPassword", newPwdMd5));
                list.add(new RequestParameter("packageName", getPackageName()));

                // osType is 6 on a tablet and 1 otherwise, sent as a string.
                int osType = DeviceUtils.isTablet(CloudApplication.getContext()) ? 6 : 1;
                list.add(new RequestParameter("osType", osType + ""));
                // ChgPwdCallback receives the result of the modifyPwd call.
                RemoteService.getInstance().invoke(this, "modifyPwd", list, callback);
            } else {
                ToastUtils.showToast(this.context, R.string.passwordWrong);
            }
        }
    }


}
