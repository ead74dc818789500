/*
 * Handles the delete button on the message record screen: with at least one record selected it
 * opens the activity's confirmation dialog, otherwise it shows a no-selection toast.
 */
package com.telvozo.cloud.community.message.activity;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class DeleteClickListener implements View.OnClickListener {
  final MessageRecordActivity activity;

  DeleteClickListener(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.adapter.getSelectedRecords().size() > 0) {
      activity.confirmDialog.show();
    } else {
      ToastUtils.showToast(activity.context, R.string.no_choice);
    }
  }
}
