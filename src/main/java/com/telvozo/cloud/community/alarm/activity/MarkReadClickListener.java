/*
 * Marks every selected record read through the adapter and leaves edit mode; with nothing selected
 * it only shows a no-choice toast and edit mode stays on.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class MarkReadClickListener implements View.OnClickListener {

    final AlarmActivity activity;

    MarkReadClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.alarmAdapter.getSelectedDetails().size() > 0) {
            activity.alarmAdapter.markSelectedRead();
            activity.editMode = false;
            activity.refreshEditMode();
        } else {
            ToastUtils.showToast(activity.context, R.string.no_choice);
        }
    }
}
