/*
 * Makes one blocking connect with a socket from SslHelper's context factory, on the thread that
 * runs it, then posts the outcome to the connection's main-thread handler. It works directly on
 * the connection's socket, stream, state and retry count fields. A successful connect sets the
 * state to Connected, starts the receive loop on the shared pool when none is active, and stores
 * the output stream. The running flag makes an overlapping run return at once.
 */
package com.telvozo.core.base;

import android.text.TextUtils;

import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.SslHelper;

import java.net.InetSocketAddress;

class ConnectTask implements ConnectRunnable {
    final BaseConnect connection;
    boolean running;

    ConnectTask(BaseConnect connection) {
        this.connection = connection;
        running = false;
    }

    @Override
    public void run() {
        AppLog.verbose(connection.tag, "rConnect run start.");

        // A second thread started while an attempt is still running returns here and leaves the
        // state untouched.
        if (running) {
            AppLog.warn2(connection.tag, "rConnect is running, ignore.");
            return;
        }

        running = true;
        // isAvailable probes with urgent data, so a live socket skips the new connect and
        // retryCount is not incremented.
        if (connection.isAvailable()) {
            AppLog.info2(connection.tag, "already connected.");
            connection.setConnectState(ConnectState.Connected);
        } else {
            AppLog.verbose(connection.tag, "****** connect ****** start.");
            connection.setConnectState(ConnectState.Connecting);
            // Counted before the host check, so an empty host also uses up a try; reset() puts the
            // count back to zero.
            connection.retryCount++;
            AppLog.info2(connection.tag, "connect retry count " + connection.retryCount);
            if (TextUtils.isEmpty(BaseConnect.serverHost)) {
                AppLog.error2(connection.tag, "server host is empty, can't conenct.");
                connection.handler.sendEmptyMessage(1);
            } else {
                try {
                    // The previous socket is closed first, so only the new one stays referenced.
                    if (connection.socket != null) {
                        connection.socket.close();
                        connection.socket = null;
                    }

                    connection.socket = SslHelper.getWanSocketSslContext().getSocketFactory().createSocket();
                    connection.socket.setKeepAlive(true);
                    AppLog.info2(connection.tag, "serverHost " + BaseConnect.serverHost + ", serverPort " + connection.serverPort);
                    // Blocks for up to 20 * 1000 = 20000 ms; a timeout or refusal throws, is
                    // logged, and falls through to the isConnected check below.
                    connection.socket.connect(new InetSocketAddress(BaseConnect.serverHost, connection.serverPort), 20 * 1000);
                    AppLog.debug2(connection.tag, "remote addr " + connection.socket.getInetAddress() + " port " + connection.socket.getPort() + ", local port " + connection.socket.getLocalPort());
                } catch (Exception e) {
                    AppLog.error2(connection.tag, "socket connect exception:" + e.getMessage());
                    e.printStackTrace();
                }

                if (connection.socket != null && connection.socket.isConnected()) {
                    //接收服务器发送的消息，Socket读
                    AppLog.info2(connection.tag, "socket connect succeeded.");
                    connection.setConnectState(ConnectState.Connected);
                    // Checked under the receiving lock so a receive loop that is already running
                    // is not started again; ReceiveTask repeats the check itself.
                    synchronized (connection.receiving) {
                        if (!connection.receiving) {
                            DefaultThreadPool.getInstance().execute(connection.receiveTask);
                        }
                    }

                    try {
                        // sendData and both send tasks write through this stream.
                        connection.outputStream = connection.socket.getOutputStream();
                    } catch (Exception e) {
                        AppLog.error2(connection.tag, "mSocket.getOutputStream() exception");
                        e.printStackTrace();
                    }
                } else {
                    AppLog.warn2(connection.tag, "socket connect failed.");
                    connection.setConnectState(ConnectState.None);
                }

                // Sent after both success and failure; ConnectHandler chooses between
                // onConnectResult and onConnectFailed from the state and retryCount set above.
                connection.handler.sendEmptyMessage(0);
            }
            AppLog.verbose(connection.tag, "****** connect ****** end.");
        }

        // Cleared at the end so the next connect() can start a new attempt.
        running = false;
        AppLog.verbose(connection.tag, "rConnect run end.");
    }

    //connect stop
    @Override
    public void disconnect() {
        AppLog.verbose(connection.tag, "rConnect stop");

        // Called from reset(). It only closes the socket and leaves running alone, so an attempt
        // in progress still finishes and posts its result.
        if (connection.socket != null && !connection.socket.isClosed()) {
            //关闭socket服务
            try {
                connection.socket.close();
            } catch (Exception e) {
                AppLog.error2(connection.tag, "mSocket.close() exception");
                e.printStackTrace();
            }
            connection.socket = null;
        }
    }

    //tell connect is running or not
    @Override
    public boolean isRunning() {
        AppLog.verbose(connection.tag, "rConnect isRunning = " + running);
        return running;
    }
}
