/*
 * Forwards the player's seek-completed callback to the activity, held only through a weak
 * reference; if the activity has been collected, the callback is dropped.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.alivc.player.MediaPlayer;

import java.lang.ref.WeakReference;

class PlayerSeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {
  private WeakReference<LiveModeActivity> activityRef;

  public PlayerSeekCompleteListener(LiveModeActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void onSeekCompleted() {
    LiveModeActivity activity = activityRef.get();
    if (activity != null) {
      activity.onPlayerSeekCompleted();
    }
  }
}
