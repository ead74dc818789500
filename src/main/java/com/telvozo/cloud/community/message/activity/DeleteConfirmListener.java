/*
 * Receives the two callbacks of the delete confirmation dialog built in MessageRecordActivity:
 * onSuccess only closes the dialog, while onFailure removes the selected records and closes it.
 */
package com.telvozo.cloud.community.message.activity;

import com.telvozo.core.callback.SimpleCallback;

/** 确认删除记录 */
class DeleteConfirmListener implements SimpleCallback {
  final MessageRecordActivity activity;

  DeleteConfirmListener(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    activity.confirmDialog.cancel();
  }

  @Override
  public void onFailure() {
    // Deletes the selected records, then clears editMode before updateEditMode so the bottom bar
    // and buttons return to their normal state.
    activity.adapter.deleteSelected();
    activity.editMode = false;
    activity.updateEditMode();
    activity.confirmDialog.cancel();
  }
}
