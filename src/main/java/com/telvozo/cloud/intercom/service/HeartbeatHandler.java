/*
 * Handler bound to the looper passed in, so its messages are handled on that looper's thread. Each
 * message delivered is written to the log.
 */
package com.telvozo.cloud.intercom.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

/**
 * 心跳服务的消息Handler
 */

public final class HeartbeatHandler extends Handler {

    private final String TAG = "HeartbeatService";

    public HeartbeatHandler(HeartbeatService service,Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        IntercomLogUtils.i(TAG, "handleMessage");
    }
}
