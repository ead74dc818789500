/*
 * Click listener that closes RemarkNameEditActivity by finishing it, and does nothing else on
 * click.
 */
package com.telvozo.cloud.dongdong.activity;

import android.view.View;

class RemarkNameCloseListener implements View.OnClickListener {

    final RemarkNameEditActivity activity;

    RemarkNameCloseListener(RemarkNameEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
