/*
 * SendCallback that keeps the monitor activity it was given.
 */
package com.telvozo.cloud.monitor.activity;

import com.telvozo.cloud.phone.callback.SendCallback;

class CallbackWithContext implements SendCallback {
    final VideoMonitorActivity activity;


    CallbackWithContext(VideoMonitorActivity videoMonitorActivity) {
        activity = videoMonitorActivity;
    }
}
