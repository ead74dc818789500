/*
 * Runs on the service's background looper and turns each message code sent by HeartbeatService
 * into an action. The HTTP logon and task-to-front codes open the WAN connection through the
 * service, but only while a network is connected. The LAN code checks that the network type is
 * "WIFI" and logs a warning otherwise. The keep-alive and house codes are only logged, and unknown
 * codes get nothing past the entry log.
 */
package com.telvozo.cloud.home.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;

final class HeartbeatHandler extends Handler {

    private static final String TAG = "HeartbeatService";

    /**
     * Back-reference used to reach openWanConnection, which is synchronized on the service, so
     * calls from this thread and the main thread do not overlap.
     */
    final HeartbeatService service;

    /**
     * Binding to the given looper makes handleMessage run on that looper's thread, not on the
     * thread that posts the message.
     */
    public HeartbeatHandler(HeartbeatService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {

        AppLog.info2(TAG, "handleMessage");
        switch (msg.what) {
            case HeartbeatService.KEEPALIVE:
                AppLog.info2(TAG, "msg.what = keepalive");
                break;
            case HeartbeatService.HTTP_LOGON:
                AppLog.info2(TAG, "msg.what = http_logon");
                if (NetworkStatus.isNetworkConnected()) {
                    service.openWanConnection();
                }
                break;
            case HeartbeatService.LAN:
                AppLog.info2(TAG, "msg.what = lan_logon");
                String networkType = NetworkStatus.getNetworkType();
                if (!"WIFI".equals(networkType)) {
                    AppLog.warn2(TAG, "connected network is not wifi.");
                    return;
                }
                break;
            case HeartbeatService.HOUSE_ADDED:
                AppLog.info2(TAG, "msg.what = house_added");
                break;
            case HeartbeatService.HOUSE_REMOVED:
                AppLog.info2(TAG, "msg.what = house_removed");
                break;
            case HeartbeatService.TASK_MOVE_TO_FRONT:
                AppLog.info2(TAG, "msg.what = task_move_to_front");
                if (NetworkStatus.isNetworkConnected()) {
                    service.openWanConnection();
                }
                break;
        }
    }
}
