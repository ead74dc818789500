/*
 * Cancel click handler for the remark editor that closes it without calling setResult, so no
 * remark name is returned.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.telvozo.cloud.dongdong.activity.RemarkNameEditActivity;
import android.view.View;

class RemarkEditCancelListener implements View.OnClickListener {
  final RemarkNameEditActivity activity;

  RemarkEditCancelListener(RemarkNameEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.finish();
  }
}
