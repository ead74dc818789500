/*
 * Saves a non-null snapshot bitmap through SnapshotUtils and counts it in the activity's
 * snapshotCount; a null bitmap is ignored with no message.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.graphics.Bitmap;

import com.telvozo.cloud.monitor.util.SnapshotUtils;

import io.reactivex.functions.Consumer;

class SnapshotSaveConsumer implements Consumer {
  final LiveModeActivity activity;

  SnapshotSaveConsumer(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object bitmap) {
    saveSnapshot((Bitmap) bitmap);
  }

  public void saveSnapshot(Bitmap bitmap) {
    if (bitmap != null) {
      // 返回bitmap不为null,保存截图
      SnapshotUtils.saveBitmap(activity, bitmap);
      // The count rises once the save call returns without throwing.
      activity.snapshotCount++;
    }
  }
}
