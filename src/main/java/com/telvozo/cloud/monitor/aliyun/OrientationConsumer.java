/*
 * On each emission, whose Long value is ignored, sets the activity's requested orientation to
 * SCREEN_ORIENTATION_SENSOR so the device sensor chooses the orientation.
 */
package com.telvozo.cloud.monitor.aliyun;

import android.content.pm.ActivityInfo;

import io.reactivex.functions.Consumer;

class OrientationConsumer implements Consumer {
  final LiveModeActivity activity;

  OrientationConsumer(LiveModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object value) {
    requestSensorOrientation((Long) value);
  }

  public void requestSensorOrientation(Long x) {
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
  }
}
