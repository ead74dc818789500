/*
 * Passed to AlarmRecordAdapter; on each selection change it sets AlarmActivity's left button label
 * to match the selection.
 */
package com.telvozo.cloud.community.alarm.activity;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.message.adapter.PropertyMessageSelectionListener;

/**
 * leftButton reads "cancel" when getItemCount equals getSelectedDetails().size().
 * SelectAllClickListener decides its action from that label.
 */
class AlarmSelectionListener implements PropertyMessageSelectionListener {

    final AlarmActivity activity;

    AlarmSelectionListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        // With no rows and nothing selected both counts are 0, so the label also becomes cancel.
        if (activity.alarmAdapter.getItemCount() == activity.alarmAdapter.getSelectedDetails().size()) {
            activity.leftButton.setText(R.string.cancel);
        } else {
            activity.leftButton.setText(R.string.select_all);
        }
    }
}
