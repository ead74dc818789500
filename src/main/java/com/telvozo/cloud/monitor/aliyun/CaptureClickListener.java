package com.telvozo.cloud.monitor.aliyun;

import android.view.View;

/**
 * Click handler for the capture button; it passes the clicked view to onViewClicked.
 */
class CaptureClickListener implements View.OnClickListener {
  final LiveModeActivityBinder binding;
  final LiveModeActivity activity;

  CaptureClickListener(LiveModeActivityBinder binding, LiveModeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onViewClicked(view);
  }
}
