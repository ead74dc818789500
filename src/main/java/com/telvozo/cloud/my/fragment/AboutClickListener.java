/*
 * Click handler that opens AboutActivity. It uses the owning fragment's activity field as the
 * intent context and starts the activity through the fragment.
 */
package com.telvozo.cloud.my.fragment;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.settings.activity.AboutActivity;

/**
 * 关于
 *
 */

class AboutClickListener implements View.OnClickListener {
    final MyFragment fragment;

    AboutClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, AboutActivity.class);
        fragment.startActivity(intent);
    }
}
