/*
 * Click handler that starts AccountMngActivity. It builds the intent from the fragment's activity
 * field each time and launches it through the fragment that registered it.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.account.activity.AccountMngActivity;

/**
 * 跳转到管理我的账号界面
 */

class AccountClickListener implements View.OnClickListener {
    final MyFragment fragment;

    AccountClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(fragment.activity, AccountMngActivity.class);
        fragment.startActivity(intent);
    }
}
