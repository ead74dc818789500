/*
 * Runs on each emission of a Long whose value is unused. It reads the current bandwidth quality
 * and then resets the sampler, so each reading reflects samples gathered since the previous call.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.view.View;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.telvozo.cloud.R;

import io.reactivex.functions.Consumer;

class NetworkStateConsumer implements Consumer {
  final LiveModeActivity activity;

  NetworkStateConsumer(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object value) {
    handleNetworkState((Long) value);
  }

  public void handleNetworkState(Long x) {
    // 获取当前网络质量
    ConnectionQuality quality = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
    ConnectionClassManager.getInstance().reset();

    // Notifies the activity when quality moves from UNKNOWN to a known value; it fires again only
    // if quality later drops back to UNKNOWN and recovers.
    if (activity.networkQuality == ConnectionQuality.UNKNOWN && quality != ConnectionQuality.UNKNOWN) {
      activity.onNetworkQualityAvailable();
    }
    activity.networkQuality = quality;

    // Shows or hides the poor-network notice only while the player is playing, and treats UNKNOWN
    // as poor.
    if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
      // 网络不好
      if (quality == ConnectionQuality.POOR || quality == ConnectionQuality.UNKNOWN) {
          activity.mLoadingIndicateText.setVisibility(View.VISIBLE);
          activity.mLoadingIndicateText.setText(R.string.network_poor);
      } else {
          activity.mLoadingIndicateText.setVisibility(View.GONE);
      }
    }
  }
}
