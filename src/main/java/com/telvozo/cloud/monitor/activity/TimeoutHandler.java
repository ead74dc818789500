/*
 * Handler created without a looper argument, so it uses the looper of the thread that builds it.
 * It closes the monitor screen when the timeout message fires.
 */
package com.telvozo.cloud.monitor.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvozo.cloud.R;

class TimeoutHandler extends Handler {
    final VideoMonitorActivity activity;


    TimeoutHandler(VideoMonitorActivity videoMonitorActivity) {
        activity = videoMonitorActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 101 is the message the activity posts with a 5 s delay from onCreate. If it is still
        // queued when that delay ends, a busy toast is shown and the activity finishes.
        if (message.what == 101) {
            Toast.makeText(activity.context, R.string.device_busy, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
