/*
 * Click handler that opens UnlockOptionActivity. It builds an explicit intent from the fragment's
 * activity field and starts it through the fragment.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.settings.activity.UnlockOptionActivity;

/**
 * 选择开门方式
 *
 */

class UnlockOptionClickListener implements View.OnClickListener {
    final MyFragment fragment;

    UnlockOptionClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, UnlockOptionActivity.class);
        fragment.startActivity(intent);
    }
}
