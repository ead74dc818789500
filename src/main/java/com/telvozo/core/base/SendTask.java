/*
 * Writes one byte array to the connection's output stream on its own thread and flushes it.
 */
package com.telvozo.core.base;

import com.telvozo.core.util.AppLog;

class SendTask implements Runnable {
    final BaseConnect connection;
    final byte[] data;

    SendTask(BaseConnect connection, byte[] data) {
        this.connection = connection;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            //send操作
            connection.outputStream.write(data);
            connection.outputStream.flush();
            AppLog.info2(connection.tag, "outputStream.flush");
        } catch (Exception e) {
            AppLog.error2(connection.tag, "mOutputStream.write exception");
            e.printStackTrace();
            // A stream nulled by an earlier reset also ends up here; the reset puts the state back
            // to None so a later heartbeat reconnects.
            connection.reset();
        }
    }
}
