/*
 * Stores MonitorLocalInfo records in ObjectBox, scoped to the current house key held in each
 * record's username field. Single saves and batch saves both stamp that key before writing, the
 * batch through LocalInfoSaveTask inside one transaction. Lookups filter on the same key, so
 * records saved under another house are not returned.
 */
package com.telvozo.cloud.monitor.cache;

import android.text.TextUtils;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

public class MonitorLocalInfoCache {

    private static MonitorLocalInfoCache instance;
    Box<MonitorLocalInfo> monitorBox;
    private BoxStore boxStore;

    private MonitorLocalInfoCache() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        this.monitorBox = boxStore.boxFor(MonitorLocalInfo.class);
    }

    /**
     * Lazily creates the single instance; the class lock keeps two threads from each building one.
     */
    public static synchronized MonitorLocalInfoCache getInstance() {
        if (instance == null)
            instance = new MonitorLocalInfoCache();
        return instance;
    }

    public void save(MonitorLocalInfo monitorLocalInfo) {
        monitorLocalInfo.username = HouseDao.getInstance().getHouseKey();
        monitorBox.put(monitorLocalInfo);
    }

    public void saveAll(List<MonitorLocalInfo> monitorLocalInfos) {
        boxStore.runInTx(new LocalInfoSaveTask(this, monitorLocalInfos));
    }

    /**
     * Matches on house key, type and deviceId, and on neighNo only when neighNo is non-empty: with
     * neighNo null or "" it returns the first record of that type and device from any neighNo, or
     * null when none match.
     */
    public MonitorLocalInfo findLocalInfo(int type, String deviceId, String neighNo) {
        if (TextUtils.isEmpty(neighNo)) {
            return monitorBox.query().equal(MonitorLocalInfo_.username, HouseDao.getInstance().getHouseKey())
                    .equal(MonitorLocalInfo_.type, (long) type)
                    .equal(MonitorLocalInfo_.deviceId, deviceId)
                    .build()
                    .findFirst();
        }
        return monitorBox.query().equal(MonitorLocalInfo_.username, HouseDao.getInstance().getHouseKey())
                .equal(MonitorLocalInfo_.type, (long) type)
                .equal(MonitorLocalInfo_.deviceId, deviceId)
                .equal(MonitorLocalInfo_.neighNo, neighNo)
                .build()
                .findFirst();
    }
}
