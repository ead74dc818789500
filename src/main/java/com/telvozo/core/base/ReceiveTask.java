/*
 * Reads the socket on a pool thread and passes each chunk to onRecvData on that same thread. The
 * receiving flag, shared with reset and ConnectTask, lets only one reader run and is cleared when
 * reading stops.
 */
package com.telvozo.core.base;

import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.CommonUtils;

import java.io.BufferedInputStream;

class ReceiveTask implements Runnable {
    final BaseConnect connection;

    ReceiveTask(BaseConnect connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // Claims the receiving flag, so a second start returns at once while a reader is active.
        synchronized (connection.receiving) {
            if (connection.receiving) {
                return;
            }
            connection.receiving = true;
        }

        AppLog.verbose(connection.tag, "-- recvData start --");
        try {
            if (connection.socket != null && !connection.socket.isClosed()) {
                //获取Socket的输入流对象InputStream
                BufferedInputStream inputStream = new BufferedInputStream(connection.socket.getInputStream());
                // Chunks hold at most 1000 bytes and follow read boundaries, not message
                // boundaries, so one message may arrive split over several onRecvData calls, or
                // several messages in one call.
                byte[] result = new byte[1000];
                int length = 0;
                while (connection.receiving) {
                    while ((length = inputStream.read(result, 0, result.length)) != -1) {
                        // Copies exactly length bytes so the buffer can be reused for the next
                        // read; a read of 0 bytes produces no callback.
                        byte[] data = new byte[length];
                        //字节复制
                        System.arraycopy(result, 0, data, 0, data.length);
                        CommonUtils.logBytes(connection.tag, "recvData", data);
                        if (length > 0) {
                            connection.onRecvData(data);
                        }
                    }
                    // End of stream: the server closed the link. Like a read error this resets
                    // the connection, which also ends this loop.
                    connection.reset();
                }
            }
        } catch (Exception e) {
            AppLog.error2(connection.tag, "recvData exception:" + e.getMessage());
            e.printStackTrace();
            connection.reset();
        }

        // Reached after both a normal exit and an exception, so a later connect can start a new
        // reader.
        synchronized (connection.receiving) {
            connection.receiving = false;
        }
        AppLog.verbose(connection.tag, "-- recvData stop --");
    }
}
