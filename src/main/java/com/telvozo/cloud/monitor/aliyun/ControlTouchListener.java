/*
 * Touch listener that restarts the activity's countdown on every touch except a cancel, and in
 * fullscreen mode also toggles the controls.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ControlTouchListener implements View.OnTouchListener {
  final LiveModeActivity activity;

  ControlTouchListener(LiveModeActivity activity) {
    this.activity = activity;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() != MotionEvent.ACTION_CANCEL) {
      activity.resetCountdown();

      if (activity.screenMode == 1) {
        // Shows the controls when they were hidden and hides them otherwise, then flips the flag
        // to match.
        activity.showControls(activity.controlsHidden);
        activity.controlsHidden = !activity.controlsHidden;
        activity.scheduleControlsReset();
      }
    }
    // Returning false leaves the event unconsumed, so the touched view still handles it.
    return false;
  }
}
