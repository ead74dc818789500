/*
 * Flips the unlock option bleAutoCheckBox on each click, so clicking the view it is attached to
 * acts like tapping the box.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

class ToggleSecondCheckListener implements View.OnClickListener {

    final UnlockOptionActivity activity;

    ToggleSecondCheckListener(UnlockOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bleAutoCheckBox.setChecked(!activity.bleAutoCheckBox.isChecked());
    }
}
