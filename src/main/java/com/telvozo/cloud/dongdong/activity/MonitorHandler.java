/*
 * Handles the monitor screen's two timed messages. Code 1001 closes the activity as the normal
 * hang-up, and code 1002 shows a network-unreachable toast and then closes it. Other message codes
 * are ignored.
 */
package com.telvozo.cloud.dongdong.activity;

import android.os.Handler;
import android.os.Message;

import com.telvozo.cloud.R;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

/**
 * 超时、挂断处理
 */
class MonitorHandler extends Handler {

    final DongMonitorActivity activity;

    MonitorHandler(DongMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // DongMonitorDeviceCallback.onVideoSucc schedules 1001 for 65 s after video starts, and
        // that same method removes any pending 1002.
        if (msg.what == 1001) {
            AppLog.info2("DongMonitorActivity", "======MESSAGE_HANGUP挂断");
            activity.finishActivity();
        } else if (msg.what == 1002) {
            AppLog.info2("DongMonitorActivity", "error_network_unreachable");
            ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
            AppLog.info2("DongMonitorActivity", "======MESSAGE_DEVICEBUSY挂断");
            activity.finishActivity();
        }
    }
}
