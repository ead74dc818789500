/*
 * Stores the per-house list of feature switches in the shared ObjectBox store; each switch is
 * identified by a sign string and carries a state. Rows are stamped with and filtered by the house
 * key from HouseDao, so switching house changes which rows getAll and getBySign see. replaceAll
 * swaps the whole set, and getBySign lets UI code check one feature before acting on it.
 */
package com.telvozo.cloud.community.data;

import android.text.TextUtils;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity_;
import com.telvozo.cloud.house.data.HouseDao;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

/**
 * 功能权限管理类，负责所有跟功能权限有交互的操作方法
 */
public class FunctionalAuthorityManager {

    private static FunctionalAuthorityManager instance;
    private BoxStore store;
    private Box<FunctionalAuthorityEntity> box;

    private FunctionalAuthorityManager() {
        store = CloudApplication.getInstance().getBoxStore();
        box = store.boxFor(FunctionalAuthorityEntity.class);
    }

    public static synchronized FunctionalAuthorityManager getInstance() {
        if (instance == null) {
            instance = new FunctionalAuthorityManager();
        }

        return instance;
    }

    public void saveAll(List<FunctionalAuthorityEntity> list) {
        String key = HouseDao.getInstance().getHouseKey();

        for (FunctionalAuthorityEntity table : list) {
            table.username = key;
            box.put(table);
        }
    }

    public void clearAll() {
        String key = HouseDao.getInstance().getHouseKey();
        box.query().equal(FunctionalAuthorityEntity_.username, key).build().remove();
    }

    public List<FunctionalAuthorityEntity> getAll() {
        String key = HouseDao.getInstance().getHouseKey();
        return box.query().equal(FunctionalAuthorityEntity_.username, key).build().find();
    }

    /**
     * Unlike AnnouncementManager.replaceAll, this clears even when the list is empty, leaving the
     * house with no authority rows.
     */
    public void replaceAll(List<FunctionalAuthorityEntity> data) {
        //先清空，然后保存
        clearAll();
        saveAll(data);
    }

    /**
     * Loads every row for the current house and returns the first whose sign equals the argument
     * exactly; a null or empty sign, or no match, gives null. For example, getBySign("Public")
     * with stored rows Visitor and Public returns the Public row.
     */
    public FunctionalAuthorityEntity getBySign(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return null;
        }

        List<FunctionalAuthorityEntity> list = getAll();

        for (int i = 0; i < list.size(); i++) {
            FunctionalAuthorityEntity table = list.get(i);

            if (sign.equals(table.sign)) {
                return table;
            }
        }

        return null;
    }
}
