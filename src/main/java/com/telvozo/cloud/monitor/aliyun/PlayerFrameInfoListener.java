/*
 * Forwards the player's frame-info callback to the activity, held only through a weak reference;
 * if the activity has been collected, the callback is dropped.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.alivc.player.MediaPlayer;

import java.lang.ref.WeakReference;

class PlayerFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {
  private WeakReference<LiveModeActivity> activityRef;

  public PlayerFrameInfoListener(LiveModeActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void onFrameInfoListener() {
    LiveModeActivity activity = activityRef.get();
    if (activity != null) {
      activity.onFrameInfo();
    }
  }
}
