/*
 * Toggles the fullscreen controls on touch events in mode 1 and restarts the auto-hide timer. It
 * returns false, so the touch is never consumed.
 */
package com.telvozo.cloud.dongdong.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 屏幕点击隐藏、显示
 */
class MonitorTouchListener implements View.OnTouchListener {

    final DongMonitorActivity activity;

    MonitorTouchListener(DongMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
            if (activity.orientationMode == 1) {
                // Passing the old hidden flag shows controls that were hidden and hides visible
                // ones; the flag is then inverted to match.
                activity.setControlsVisible(activity.controlsHidden);
                activity.controlsHidden = !activity.controlsHidden;
                activity.restartHideTimer();
            }
        }

        return false;
    }
}
