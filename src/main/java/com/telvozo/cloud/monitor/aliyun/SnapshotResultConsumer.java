/*
 * Reports a snapshot's outcome to the user with a toast and logs it: a non-null bitmap counts as
 * success, and null counts as failure.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.graphics.Bitmap;

import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import io.reactivex.functions.Consumer;

class SnapshotResultConsumer implements Consumer {
  final LiveModeActivity activity;

  SnapshotResultConsumer(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object bitmap) {
    // The Object is cast to Bitmap, so any other non-null type passed in throws
    // ClassCastException.
    showSnapshotResult((Bitmap) bitmap);
  }

  public void showSnapshotResult(Bitmap bitmap) {
    if (bitmap != null) {
      //提示截图成功
      ToastUtils.showToast(activity.context, R.string.snapimage_success);
      AppLog.verbose("LiveModeActivity", "snapimage_success");
    } else {
      //提示截图失败
      ToastUtils.showToast(activity.context, R.string.snapimage_failed);
      AppLog.verbose("LiveModeActivity", "snapimage_failed");
    }
  }
}
