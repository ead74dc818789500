package com.telvozo.cloud.monitor.cache;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;

import java.util.List;

/**
 * Stamps every entry with one house key, read when run() starts rather than when the task was
 * built, then hands each entry to the box.
 */
class LocalInfoSaveTask implements Runnable {
    final MonitorLocalInfoCache cache;
    final List monitors;

    LocalInfoSaveTask(MonitorLocalInfoCache cache, List monitors) {
        this.cache = cache;
        this.monitors = monitors;
    }

    @Override
    public void run() {
        String username = HouseDao.getInstance().getHouseKey();
        // The list is raw. A non-MonitorLocalInfo element throws ClassCastException partway
        // through, after earlier entries were already handed over.
        for (Object monitor : monitors) {
            ((MonitorLocalInfo) monitor).username = username;
            cache.monitorBox.put((MonitorLocalInfo) monitor);
        }
    }
}
