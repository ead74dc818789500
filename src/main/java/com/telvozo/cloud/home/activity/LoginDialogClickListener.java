/*
 * Sends the user from HomeActivity to LoginActivity when the login dialog's confirm button is
 * clicked, whatever button index arrives.
 */
package com.telvozo.cloud.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.telvozo.cloud.account.activity.LoginActivity;

/**
 * Login dialog的确认按钮对应的点击监听器
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener {

    // Login dialog的确认按钮对应的点击监听器对应的HomeActivity
    final HomeActivity activity;

    LoginDialogClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 跳转到登录界面并清空任务栈
        Intent loginIntent = new Intent(activity.context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, including
        // HomeActivity. Back from the login screen therefore cannot return to the logged-out
        // screens.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(loginIntent);
    }

}
