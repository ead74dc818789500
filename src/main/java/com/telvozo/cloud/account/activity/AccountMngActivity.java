/*
 * Account management screen whose three entries open password change, login security and logout
 * through listeners that each receive this activity.
 */
package com.telvozo.cloud.account.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;

// 账户管理
public class AccountMngActivity extends AppBaseActivity {

    private TextView changePasswordView;
    private TextView loginSecurityView;

    private Button logoutButton;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Layout and all listeners are set up in initData, while initView and initListener stay
        // empty, so the views exist only after initData has run.
        setContentView(R.layout.activity_account);

        // 更新密码
        changePasswordView = (TextView) findViewById(R.id.tv_change_password);
        changePasswordView.setOnClickListener(new OpenChgPwdListener(this));
        // 登录安全
        loginSecurityView = (TextView) findViewById(R.id.tv_login_security);
        loginSecurityView.setOnClickListener(new OpenLoginSecurityListener(this));
        // 退出登录
        logoutButton = (Button) findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }

    @Override
    protected void initListener() {

    }

}
