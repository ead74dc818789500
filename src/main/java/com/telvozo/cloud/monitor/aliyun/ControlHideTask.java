/*
 * Timer task that, when its timer fires, posts the control hiding onto the activity's UI thread.
 */
package com.telvozo.cloud.monitor.aliyun;

import java.util.TimerTask;

class ControlHideTask extends TimerTask {
  final LiveModeActivity activity;

  ControlHideTask(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runOnUiThread(new ControlHideRunnable(this));
  }
}
