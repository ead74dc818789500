/*
 * Logs every player error with its code and message, then forwards both to the activity if the
 * weak reference still holds it.
 */
package com.telvozo.cloud.monitor.aliyun;

import com.alivc.player.MediaPlayer;

import java.lang.ref.WeakReference;

class PlayerErrorListener implements MediaPlayer.MediaPlayerErrorListener {
  private WeakReference<LiveModeActivity> activityRef;

  public PlayerErrorListener(LiveModeActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void onError(int code, String msg) {
    // Logging comes before the lookup, so errors are recorded even once the activity is gone.
    com.telvozo.core.util.AppLog.error2("LiveModeActivity", ("error code: " + code + ", " + msg));
    LiveModeActivity activity = activityRef.get();
    if (activity != null) {
      activity.onPlayerError(code, msg);
    }
  }
}
