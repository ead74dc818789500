/*
 * Toggles select-all in AlarmActivity by reading the left button's label. If the label shows the
 * select all string, every row is selected and the label becomes cancel; otherwise the selection
 * is cleared. The label is the only state used here, so refreshEditMode and AlarmSelectionListener
 * must keep it accurate.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.view.View;

import com.telvozo.cloud.R;

class SelectAllClickListener implements View.OnClickListener {

    final AlarmActivity activity;

    SelectAllClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.getResources().getString(R.string.select_all).equals(activity.leftButton.getText().toString())) {
            activity.alarmAdapter.selectAll();
            activity.leftButton.setText(R.string.cancel);
        } else {
            activity.alarmAdapter.clearSelection();
            activity.leftButton.setText(R.string.select_all);
        }
    }
}
