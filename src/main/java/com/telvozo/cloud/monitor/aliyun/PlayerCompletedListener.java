/*
 * Forwards the player's completion callback to the activity, held only through a weak reference;
 * if the activity has been collected, the callback is dropped.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.alivc.player.MediaPlayer;

import java.lang.ref.WeakReference;

class PlayerCompletedListener implements MediaPlayer.MediaPlayerCompletedListener {
  private WeakReference<LiveModeActivity> activityRef;

  public PlayerCompletedListener(LiveModeActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void onCompleted() {
    LiveModeActivity activity = activityRef.get();
    if (activity != null) {
      activity.onPlayerCompleted();
    }
  }
}
