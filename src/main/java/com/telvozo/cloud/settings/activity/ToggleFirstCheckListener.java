/*
 * Flips the unlock option bleShakeCheckBox on each click, so clicking the view it is attached to
 * acts like tapping the box.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class ToggleFirstCheckListener implements View.OnClickListener {

    final UnlockOptionActivity activity;

    ToggleFirstCheckListener(UnlockOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bleShakeCheckBox.setChecked(!activity.bleShakeCheckBox.isChecked());
    }
}
