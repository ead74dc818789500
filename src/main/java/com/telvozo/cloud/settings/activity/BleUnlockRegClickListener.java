/*
 * Opens the Bluetooth unlock registration screen when the bound view is tapped, starting
 * BleRegActivity from the settings activity through its stored context field.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.access.activity.BleRegActivity;

/**
 * 蓝牙开锁注册
 */
class BleUnlockRegClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    BleUnlockRegClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, BleRegActivity.class));
    }
}
