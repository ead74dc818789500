/*
 * Persists VideoMonitor records in ObjectBox and reads them back filtered by the current house key
 * stored in their username field. Saves and clears run as Runnable tasks inside a store
 * transaction, and the save task stamps the key itself. The list and get methods simply forward to
 * the find methods.
 */
package com.telvozo.cloud.monitor.cache;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.monitor.entity.VideoMonitor;
import com.telvozo.cloud.monitor.entity.VideoMonitor_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

public class VideoMonitorCache {

    private static VideoMonitorCache instance;
    Box<VideoMonitor> monitorBox;
    private BoxStore boxStore;

    private VideoMonitorCache() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        this.monitorBox = boxStore.boxFor(VideoMonitor.class);
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized VideoMonitorCache getInstance() {
        if (instance == null)
            instance = new VideoMonitorCache();
        return instance;
    }

    public void save(VideoMonitor monitor) {
        boxStore.runInTx(new VideoMonitorSaveTask(this, monitor));
    }

    public void clear() {
        boxStore.runInTx(new VideoMonitorClearTask(this));
    }

    /**
     * Returns every record of the current house whose deviceNo equals the argument, or an empty
     * list.
     */
    public List<VideoMonitor> findByDeviceNo(String deviceNo) {
        return monitorBox.query().equal(VideoMonitor_.username, HouseDao.getInstance().getHouseKey())
                .and()
                .equal(VideoMonitor_.deviceNo, deviceNo)
                .build()
                .find();
    }

    /**
     * Looks up by id but still requires the current house key, so an id saved under another house
     * yields null.
     */
    public VideoMonitor findById(long id) {
        return monitorBox.query().equal(VideoMonitor_.username, HouseDao.getInstance().getHouseKey())
                .and()
                .equal(VideoMonitor_.id, id)
                .build()
                .findFirst();
    }

    public List<VideoMonitor> listByDeviceNo(String deviceNo) {
        return findByDeviceNo(deviceNo);
    }

    public VideoMonitor getById(long id) {
        return findById(id);
    }
}
