/*
 * Click handler that passes the version check to MyFragment.checkUpdate, which owns the dialog,
 * the request and the callback.
 */
package com.telvozo.cloud.my.fragment;

import android.view.View;

/**
 * 检查版本
 */

class CheckUpdateClickListener implements View.OnClickListener {
    final MyFragment fragment;

    CheckUpdateClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkUpdate();
    }
}
