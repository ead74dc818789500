/*
 * Forwards the player's stopped callback to the activity, held only through a weak reference; if
 * the activity has been collected, the callback is dropped.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.alivc.player.MediaPlayer;

import java.lang.ref.WeakReference;

class PlayerStoppedListener implements MediaPlayer.MediaPlayerStoppedListener {
  private WeakReference<LiveModeActivity> activityRef;

  public PlayerStoppedListener(LiveModeActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void onStopped() {
    LiveModeActivity activity = activityRef.get();
    if (activity != null) {
      activity.onPlayerStopped();
    }
  }
}
