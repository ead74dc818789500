/*
 * Detects a five-second press in LoginActivity. A down event stores the start point and posts a
 * LongPressRunnable; moving more than 20 pixels on either axis, or lifting the finger, removes it
 * before it runs.
 */
package com.telvozo.cloud.account.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = (int)event.getX();
                activity.downY = (int)event.getY();

                // 按住5秒后触发
                activity.handler.postDelayed(new LongPressRunnable(this), 5000L);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int)event.getX();
                int y = (int)event.getY();
                // Example: a down at (100, 100) followed by a move to (115, 121) cancels the
                // press, since 21 > 20 on y.
                if (Math.abs(x - activity.downX) > 20 || Math.abs(y - activity.downY) > 20) {
                    // Passing null clears everything queued on the activity's handler, not just
                    // this press.
                    activity.handler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.handler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's other handlers.
        return false;
    }
}
