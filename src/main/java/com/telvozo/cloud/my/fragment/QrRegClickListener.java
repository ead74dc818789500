/*
 * Click handler that opens QrRegActivity. It uses the fragment's activity field as the context and
 * starts the activity through the fragment.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.access.activity.QrRegActivity;

/**
 * 二维码
 *
 */

class QrRegClickListener implements View.OnClickListener{
    final MyFragment fragment;
    QrRegClickListener(MyFragment fragment) {this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, QrRegActivity.class);
        fragment.startActivity(intent);
    }
}
