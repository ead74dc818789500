/*
 * Opens SecurityActivity from HomeActivity's context whenever the security icon is clicked, with
 * no login or house checks.
 */
package com.telvozo.cloud.home.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.community.security.activity.SecurityActivity;

/**
 * 点击安防图标时的监听器
 */
class SecurityClickListener implements View.OnClickListener {

    // 点击安防图标时的监听器对应的HomeActivity
    final HomeActivity activity;

    SecurityClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, SecurityActivity.class));
    }

}
