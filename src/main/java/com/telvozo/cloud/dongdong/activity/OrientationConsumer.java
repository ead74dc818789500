/*
 * RxJava consumer that, on receiving a Long, hands screen rotation back to the sensor if the
 * activity is in mode 0. In any other mode it does nothing, and the Long's value is never used.
 */
package com.telvozo.cloud.dongdong.activity;

import android.content.pm.ActivityInfo;

/**
 * 竖屏模式下恢复由传感器决定屏幕方向
 */
class OrientationConsumer implements io.reactivex.functions.Consumer {

    final DongMonitorActivity activity;

    OrientationConsumer(DongMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        restoreSensorOrientation((Long)o);
    }

    public void restoreSensorOrientation(Long aLong) {
        if (activity.orientationMode == 0){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
