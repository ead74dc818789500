/*
 * Opens the delete confirmation dialog only when at least one record is selected; with none it
 * shows a no-choice toast and nothing is deleted.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class DeleteClickListener implements View.OnClickListener {

    final AlarmActivity activity;

    DeleteClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.alarmAdapter.getSelectedDetails().size() > 0) {
            activity.confirmDialog.show();
        } else {
            ToastUtils.showToast(activity.context, R.string.no_choice);
        }
    }
}
