/*
 * Callbacks of AlarmActivity's delete confirmation dialog: onSuccess only closes the dialog, while
 * onFailure deletes the selected records, leaves edit mode and closes the dialog.
 */
package com.telvozo.cloud.community.alarm.activity;

import com.telvozo.core.callback.SimpleCallback;

class AlarmDialogListener implements SimpleCallback {

    final AlarmActivity activity;

    AlarmDialogListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onFailure() {
        activity.alarmAdapter.deleteSelected();
        activity.editMode = false;
        activity.refreshEditMode();
        activity.confirmDialog.dismiss();
    }
}
