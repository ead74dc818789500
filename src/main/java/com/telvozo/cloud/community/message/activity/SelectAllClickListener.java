/*
 * Toggles select all in edit mode, using the left button's current label as its state: while the
 * label reads select all, it selects every record and relabels the button cancel; otherwise it
 * clears the selection and restores select all.
 */
package com.telvozo.cloud.community.message.activity;

import android.view.View;

import com.telvozo.cloud.R;

class SelectAllClickListener implements View.OnClickListener {
  final MessageRecordActivity activity;

  SelectAllClickListener(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.getResources().getString(R.string.select_all).equals(activity.leftButton.getText().toString())) {
      activity.adapter.selectAll();
      activity.leftButton.setText(R.string.cancel);
    } else {
      activity.adapter.clearSelection();
      activity.leftButton.setText(R.string.select_all);
    }
  }
}
