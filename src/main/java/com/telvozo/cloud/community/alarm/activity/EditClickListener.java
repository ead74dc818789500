/*
 * Toggles AlarmActivity's edit mode. Entering it needs at least one record, otherwise a toast says
 * there is nothing to edit; leaving it is always allowed.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class EditClickListener implements View.OnClickListener {

    final AlarmActivity activity;

    EditClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.editMode && activity.alarmList.size() < 1) {
            ToastUtils.showToast(activity.context, R.string.no_record_edit);
            return;
        }
        activity.editMode = !activity.editMode;
        activity.refreshEditMode();
    }
}
