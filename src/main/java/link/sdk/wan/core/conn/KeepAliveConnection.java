/*
 * Holds one keep-alive link's state: heartbeatTask calls heartbeat, which stamps lastHeartbeat,
 * and release zeroes the stamp.
 */
package link.sdk.wan.core.conn;

import android.os.SystemClock;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The WAN keep-alive of the intercom account: a heartbeat every heartbeatInterval seconds while
 * HeartbeatService runs it.
 */
public class KeepAliveConnection {

    public String tag = "KeepAliveConnection";
    public ScheduledThreadPoolExecutor executor;
    public long heartbeatInterval = 30;
    /**
     * This is volatile because the heartbeat may run on an executor thread while other threads
     * read it; zero means released or never beaten.
     */
    public volatile long lastHeartbeat;

    public final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            heartbeat();
        }
    };

    protected void heartbeat() {
        // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
        // changes.
        lastHeartbeat = SystemClock.elapsedRealtime();
        IntercomLogUtils.v(tag, "heartbeat");
    }

    public void release() {
        IntercomLogUtils.v(tag, "release");
        lastHeartbeat = 0;
    }
}
