/*
 * Click handler that opens MySettingActivity. It is attached to the settings text label rather
 * than to a layout row.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.my.activity.MySettingActivity;

/**
 * Setting
 */

class SettingClickListener implements View.OnClickListener{
    final MyFragment fragment;

    SettingClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.startActivity(new Intent(fragment.activity, MySettingActivity.class));
    }
}
