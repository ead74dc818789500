/*
 * Keeps announcement rows in the application's shared ObjectBox store, scoped to the current
 * house: every write stamps the house key from HouseDao into the username field, and every read or
 * delete filters on that key. replaceAll is the usual entry point. It clears the house's rows,
 * saves the new list and returns the stored rows with the highest recordId first.
 */
package com.telvozo.cloud.community.data;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.entity.AnnouncementEntity;
import com.telvozo.cloud.community.entity.AnnouncementEntity_;
import com.telvozo.cloud.house.data.HouseDao;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import io.objectbox.QueryBuilder;
import java.util.List;

/**
 * 公告管理类，负责所有跟公告数据库有交互的操作方法
 */
public class AnnouncementManager {

    /**
     * Created lazily under the class lock in getInstance, so all callers share one manager and one
     * box.
     */
    private static AnnouncementManager instance;
    private BoxStore store;
    private Box<AnnouncementEntity> box;

    private AnnouncementManager() {
        store = CloudApplication.getInstance().getBoxStore();
        box = store.boxFor(AnnouncementEntity.class);
    }

    public static synchronized AnnouncementManager getInstance() {
        if (instance == null) {
            instance = new AnnouncementManager();
        }

        return instance;
    }

    public void saveAll(List<AnnouncementEntity> list) {
        String key = HouseDao.getInstance().getHouseKey();

        // Walks the list from last to first, so the last element is put first; each put also
        // writes the house key into the entity passed in.
        for (int i = list.size() - 1; i >= 0; i--) {
            AnnouncementEntity table = list.get(i);
            table.username = key;
            box.put(table);
        }
    }

    public void clearAll() {
        String key = HouseDao.getInstance().getHouseKey();
        box.query().equal(AnnouncementEntity_.username, key).build().remove();
    }

    public List<AnnouncementEntity> getAll() {
        String key = HouseDao.getInstance().getHouseKey();
        // Descending, so the highest recordId comes first and callers
        // that take the first five get the five highest ids.
        return box.query().equal(AnnouncementEntity_.username, key).order(AnnouncementEntity_.recordId, QueryBuilder.DESCENDING).build().find();
    }

    public List<AnnouncementEntity> replaceAll(List<AnnouncementEntity> data) {
        // Null or empty input leaves the stored rows alone, so the call just returns what is
        // already saved for the house.
        if (data != null && data.size() > 0) {
            //先清空，然后保存
            clearAll();
            saveAll(data);
        }

        return getAll();
    }

}
