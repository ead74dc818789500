/*
 * SendCallback that keeps the monitor activity it was given.
 */
package com.telvozo.cloud.monitor.activity;

import com.telvozo.cloud.phone.callback.SendCallback;

class CallbackWithoutContext implements SendCallback {
    final VideoMonitorActivity activity;


    CallbackWithoutContext(VideoMonitorActivity videoMonitorActivity) {
        activity = videoMonitorActivity;
    }
}
