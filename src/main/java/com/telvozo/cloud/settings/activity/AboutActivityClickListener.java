/*
 * Click listener that keeps a reference to an AboutActivity; its onClick body is empty, so a click
 * changes nothing.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class AboutActivityClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutActivityClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
