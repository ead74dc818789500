/*
 * When subscribed, takes a snapshot from the activity's player and emits it; if the player returns
 * no image, shows the failure toast directly instead.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SnapshotSubscriber implements ObservableOnSubscribe<android.graphics.Bitmap> {
  final LiveModeActivity activity;

  SnapshotSubscriber(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void subscribe(ObservableEmitter<Bitmap> emitter) {
    Bitmap bitmap = activity.mediaPlayer.snapShot();
    // On failure nothing is emitted and neither onComplete nor onError is called, so downstream
    // consumers receive no item.
    if (bitmap != null) {
        emitter.onNext(bitmap);
    } else {
        new SnapshotResultConsumer(activity).showSnapshotResult(null);
    }
  }
}
