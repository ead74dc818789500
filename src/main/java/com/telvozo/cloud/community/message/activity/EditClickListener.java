/*
 * Toggles edit mode on the message record screen and lets updateEditMode redraw the toolbar, the
 * bottom bar and the adapter.
 */
package com.telvozo.cloud.community.message.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class EditClickListener implements View.OnClickListener {
  final MessageRecordActivity activity;

  EditClickListener(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Entering edit mode is refused while the list is empty; leaving edit mode is allowed whatever
    // the list holds.
    if (!activity.editMode && activity.messages.size() < 1) {
      ToastUtils.showToast(activity.context, R.string.no_record_edit);
    } else {
      activity.editMode = !activity.editMode;
      activity.updateEditMode();
    }
  }
}
