package com.telvozo.cloud.monitor.aliyun;

import android.graphics.Bitmap;

import io.a.d_2;
import io.a.e_2;

class SnapshotSubscriber implements e_2<android.graphics.Bitmap> {
  final LiveModeActivity activity;

  SnapshotSubscriber(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(d_2<Bitmap> emitter) {
    Bitmap bitmap = activity.mediaPlayer.snapShot();
    // A null snapshot is never passed to the emitter.
    if (bitmap != null) {
        emitter.a((Bitmap) bitmap);
    }
  }
}
