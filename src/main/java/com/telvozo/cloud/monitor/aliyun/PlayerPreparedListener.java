/*
 * Forwards the player's prepared callback to the activity, held only through a weak reference; if
 * the activity has been collected, the callback is dropped.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.alivc.player.MediaPlayer;

import java.lang.ref.WeakReference;

class PlayerPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
  private WeakReference<LiveModeActivity> activityRef;

  public PlayerPreparedListener(LiveModeActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void onPrepared() {
    LiveModeActivity activity = activityRef.get();
    if (activity != null) {
      activity.onPlayerPrepared();
    }
  }
}
