/*
 * Called when the monitor countdown widget finishes; it stops the live stream only if the activity
 * has not connected.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.telvozo.cloud.dongdong.widget.OnCountdownFinishedListener;

class IdleTimeoutListener implements OnCountdownFinishedListener {
  final LiveModeActivity activity;

  IdleTimeoutListener(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTimeComplete() {
    // 停止直播
    if (!activity.isConnected) {
      activity.stopLive();
    }
  }
}
