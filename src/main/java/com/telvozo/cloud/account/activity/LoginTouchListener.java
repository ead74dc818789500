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
                activity.pendingCount = (int)event.getX();
                activity.mode = (int)event.getY();

                // 按住5秒后触发
                activity.handler.postDelayed(new LongPressRunnable(this), 5000L);
                break;
            case MotionEvent.ACTION_MOVE:
                int curCount = (int)event.getX();
                int curMode = (int)event.getY();
                if (Math.abs(curCount - activity.pendingCount) > 20 || Math.abs(curMode - activity.mode) > 20) {
                    activity.handler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.handler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
        return false;
    }
}
