/*
 * Keeps the left button's label in step with the adapter's selection, which SelectAllClickListener
 * reads as its toggle state: when every item is selected, such as 5 of 5, the label reads cancel,
 * otherwise select all.
 */
package com.telvozo.cloud.community.message.activity;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.message.adapter.PropertyMessageSelectionListener;

class SelectionChangeListener implements PropertyMessageSelectionListener {
  final MessageRecordActivity activity;

  SelectionChangeListener(MessageRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelectionChanged() {
    if (activity.adapter.getItemCount() == activity.adapter.getSelectedRecords().size()) {
      activity.leftButton.setText(R.string.cancel);
    } else {
      activity.leftButton.setText(R.string.select_all);
    }
  }
}
