/*
 * Samples the bytes a uid has received from TrafficStats, and divides the growth by the time
 * elapsed since the previous sample.
 */
package app.call.util;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * Receive speed of the app, in KB/s since the previous call.
 */
public class NetworkStats {

    private static final NetworkStats instance = new NetworkStats();

    private long lastBytes = -1;
    private long lastTime;

    public static NetworkStats getInstance() {
        return instance;
    }

    public synchronized long getSpeed(int uid) {
        long bytes = TrafficStats.getUidRxBytes(uid);
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        // The first call, a negative TrafficStats count or no elapsed time gives 0. For example,
        // 512000 more bytes over 1000 ms gives 512000*1000/1024/1000 = 500.
        if (bytes >= 0 && lastBytes >= 0 && now > lastTime) {
            speed = (bytes - lastBytes) * 1000 / 1024 / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        return speed;
    }
}
