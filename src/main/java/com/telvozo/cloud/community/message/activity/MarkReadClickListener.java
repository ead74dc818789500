/*
 * Handles the mark-as-read button: with records selected it has the adapter mark them read and
 * leaves edit mode, otherwise it shows a no-selection toast.
 */
package com.telvozo.cloud.community.message.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class MarkReadClickListener implements View.OnClickListener {
  final MessageRecordActivity activity;

  MarkReadClickListener(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.adapter.getSelectedRecords().size() > 0) {
      activity.adapter.markSelectedAsRead();
      // Clearing editMode before updateEditMode hides the bottom bar and restores the back button.
      activity.editMode = false;
      activity.updateEditMode();
    } else {
      ToastUtils.showToast(activity.context, R.string.no_choice);
    }
  }
}
