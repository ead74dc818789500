/*
 * Click handler that opens BleRegActivity. It uses the fragment's activity field as context and
 * launches through the fragment on every click.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.access.activity.BleRegActivity;

/**
 * 蓝牙接入
 */

class BleRegClickListener implements View.OnClickListener {
    final MyFragment fragment;

    BleRegClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, BleRegActivity.class);
        fragment.startActivity(intent);
    }
}
