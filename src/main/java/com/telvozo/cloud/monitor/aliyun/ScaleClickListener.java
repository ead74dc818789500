package com.telvozo.cloud.monitor.aliyun;

import android.view.View;

/**
 * Click handler for the scale button; it passes the clicked view to onViewClicked.
 */
class ScaleClickListener implements View.OnClickListener {
  final LiveModeActivityBinder binding;
  final LiveModeActivity activity;

  ScaleClickListener(LiveModeActivityBinder binding, LiveModeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onViewClicked(view);
  }
}
