/*
 * Stamps each MonitorLocalInfo in the list with the current house key from HouseDao and puts it
 * into the owning cache's box; MonitorLocalInfoCache.saveAll runs this inside one ObjectBox
 * transaction.
 */
package com.telvozo.cloud.monitor.cache;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;

import java.util.List;

class LocalInfoSaveTask implements Runnable {
    final MonitorLocalInfoCache cache;
    final List<MonitorLocalInfo> monitors;

    LocalInfoSaveTask(MonitorLocalInfoCache cache, List<MonitorLocalInfo> monitors) {
        this.cache = cache;
        this.monitors = monitors;
    }

    @Override
    public void run() {
        // The key is read once before the loop, so every entry in the batch gets the same value.
        String username = HouseDao.getInstance().getHouseKey();
        // A non-MonitorLocalInfo element throws ClassCastException partway
        // through, after earlier entries were already handed over.
        for (MonitorLocalInfo monitor : monitors) {
            monitor.username = username;
            cache.monitorBox.put(monitor);
        }
    }
}
