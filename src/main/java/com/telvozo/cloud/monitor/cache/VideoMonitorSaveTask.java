/*
 * Stamps one VideoMonitor with the current house key and puts it into the cache's box, which
 * inserts a new record or updates the one with the same id; VideoMonitorCache.save runs it in a
 * transaction.
 */
package com.telvozo.cloud.monitor.cache;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.monitor.entity.VideoMonitor;

class VideoMonitorSaveTask implements Runnable {
    final VideoMonitorCache cache;
    final VideoMonitor monitor;

    VideoMonitorSaveTask(VideoMonitorCache cache, VideoMonitor monitor) {
        this.cache = cache;
        this.monitor = monitor;
    }

    @Override
    public void run() {
        this.monitor.username = HouseDao.getInstance().getHouseKey();
        cache.monitorBox.put(this.monitor);
    }
}
