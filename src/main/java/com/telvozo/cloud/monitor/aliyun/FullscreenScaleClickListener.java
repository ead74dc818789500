/*
 * Debounced click handler for the fullscreen scale button that passes the clicked view on to the
 * activity's shared onViewClicked handler.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FullscreenScaleClickListener extends DebouncingOnClickListener {
  final LiveModeActivityBinder binding;
  final LiveModeActivity activity;

  FullscreenScaleClickListener(LiveModeActivityBinder binding, LiveModeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onViewClicked(view);
  }
}
