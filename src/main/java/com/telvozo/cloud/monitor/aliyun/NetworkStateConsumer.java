package com.telvozo.cloud.monitor.aliyun;

import android.view.View;

import com.telvozo.cloud.R;

import io.reactivex.functions.Consumer;

/**
 * Runs on every emission of a Long stream and ignores the value. It re-reads network quality and
 * updates the poor-network hint.
 */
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
    com.a.a.a.f quality = com.a.a.a.b_2.a().b();
    com.a.a.a.b_2.a().c();

    // Fires on every change from UNKNOWN to a known quality. It must run before networkQuality is
    // overwritten below.
    if (activity.networkQuality == com.a.a.a.f.UNKNOWN && quality != com.a.a.a.f.UNKNOWN) {
      activity.onNetworkQualityAvailable();
    }
    activity.networkQuality = quality;

    // The hint changes only while playing; UNKNOWN is treated as poor.
    if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
      // 网络不好
      if (quality == com.a.a.a.f.POOR || quality == com.a.a.a.f.UNKNOWN) {
          activity.mLoadingIndicateText.setVisibility(View.VISIBLE);
          activity.mLoadingIndicateText.setText(R.string.network_poor);
      } else {
          activity.mLoadingIndicateText.setVisibility(View.GONE);
      }
    }
  }
}
