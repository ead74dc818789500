/*
 * Opens the QR code unlock registration screen when the bound view is tapped, starting
 * QrRegActivity from the settings activity's stored context.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.access.activity.QrRegActivity;

/**
 * 二维码开锁注册
 */
class QrUnlockRegClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    QrUnlockRegClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, QrRegActivity.class));
    }
}
