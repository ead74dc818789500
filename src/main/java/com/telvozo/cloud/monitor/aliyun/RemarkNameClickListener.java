/*
 * Opens the remark name editor with the monitor's name and its current remark. Request code 1002
 * identifies the result when it comes back to the activity.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.telvozo.cloud.dongdong.activity.RemarkNameEditActivity;
import android.content.Intent;
import android.view.View;

class RemarkNameClickListener implements View.OnClickListener {
  final LiveModeActivity activity;

  RemarkNameClickListener(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("KEY_MONITOR_NAME", activity.monitorName);
    intent.putExtra("KEY_MONITOR_REMARK_NAME", activity.remarkName);
    intent.setClass(activity, RemarkNameEditActivity.class);
    activity.startActivityForResult(intent, 1002);
  }
}
