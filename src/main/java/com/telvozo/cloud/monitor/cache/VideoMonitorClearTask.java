/*
 * Deletes every VideoMonitor whose username equals the current house key and leaves other houses'
 * records; VideoMonitorCache.clear runs it in a transaction.
 */
package com.telvozo.cloud.monitor.cache;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.monitor.entity.VideoMonitor_;

class VideoMonitorClearTask implements Runnable {
    final VideoMonitorCache cache;

    VideoMonitorClearTask(VideoMonitorCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.monitorBox.query().equal(VideoMonitor_.username, HouseDao.getInstance().getHouseKey()).build().remove();
    }
}
