/*
 * Handles the logon timeout for a WanConnection on the looper it is given. Message 3, which
 * onLogon schedules three seconds ahead and a logon reply cancels, resets the connection's logon
 * state to None; any other message code is ignored.
 */
package com.telvozo.cloud.home.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.core.base.LogonState;
import com.telvozo.core.util.AppLog;

class LogonTimeoutHandler extends Handler {
    final WanConnection connection;

    LogonTimeoutHandler(WanConnection connection, Looper looper) {
        super(looper);
        this.connection = connection;
    }

    @Override
    public void handleMessage(Message msg) {
        AppLog.verbose(connection.tag, "connect handler handleMessage");
        switch (msg.what) {
            case 3://登录超时
                AppLog.verbose(connection.tag, "msg.what = logon_timeout");
                connection.setLogonState(LogonState.None);
                break;
        }
    }
}
