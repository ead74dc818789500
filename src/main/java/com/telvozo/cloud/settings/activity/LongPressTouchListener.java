/*
 * Opens the statistics screen after a five-second press on an about-screen view. A down event
 * records the position and posts a delayed StartStatisticsRunnable on the activity's handler. A
 * finger lift, or a move of more than 20 pixels on either axis, cancels it.
 */
package com.telvozo.cloud.settings.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 长按屏幕触发数据统计页面的监听器
 *
 */
class LongPressTouchListener implements View.OnTouchListener {

    final AboutActivity activity;

    LongPressTouchListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = (int) event.getX();
                activity.downY = (int) event.getY();
                activity.handler.postDelayed(new StartStatisticsRunnable(this), 5000);
                break;
            case MotionEvent.ACTION_UP:
                // removeCallbacksAndMessages(null) clears every pending callback and message on
                // that handler, not only this runnable.
                activity.handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) event.getX();
                int nowY = (int) event.getY();
                int tolerance = 20;
                if (Math.abs(nowX - activity.downX) > tolerance ||
                        Math.abs(nowY - activity.downY) > tolerance) {
                    activity.handler.removeCallbacksAndMessages(null);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
