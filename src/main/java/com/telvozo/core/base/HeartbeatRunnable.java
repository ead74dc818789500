/*
 * Sends the connection's prebuilt heartbeat packet through sendHeartbeat, which may connect, log
 * on or skip instead.
 */
package com.telvozo.core.base;

import com.telvozo.core.util.AppLog;

class HeartbeatRunnable implements Runnable {
    final BaseConnect connection;

    HeartbeatRunnable(BaseConnect connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        AppLog.verbose(connection.tag, "runHeartbeat");
        connection.sendHeartbeat(connection.heartbeatPacket);
    }
}
