/*
 * Runs connect outcomes on the main looper, so the subclass callbacks fire on the UI thread.
 * Message 0 follows each finished connect attempt and message 1 an empty server host.
 */
package com.telvozo.core.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.core.util.AppLog;

class ConnectHandler extends Handler {
    final BaseConnect connection;

    ConnectHandler(BaseConnect connection, Looper looper) {
        super(looper);
        this.connection = connection;
    }

    @Override
    public void handleMessage(Message msg) {
        AppLog.verbose(connection.tag, "handleMessage");

        switch (msg.what) {
            case 0: // connect result
                AppLog.verbose(connection.tag, "msg.what = msgtype_connect_result");
                // With maxRetryCount 3, a failed third attempt leaves retryCount at 3 and calls
                // onConnectFailed, while failed first and second attempts reach
                // onConnectResult(false); a success always calls onConnectResult(true).
                if (connection.getConnectState() != ConnectState.Connected && connection.retryCount >= connection.maxRetryCount) {
                    connection.onConnectFailed();
                } else {
                    //未达到重试上限时都通知，回调中判断是否连接成功
                    connection.onConnectResult(connection.getConnectState() == ConnectState.Connected ? true : false);
                }
                break;
            case 1: // server host empty
                AppLog.verbose(connection.tag, "msg.what = msgtype_serverhost_empty");
                connection.onServerHostEmpty();
                break;
            default:
                break;
        }
    }
}
