/*
 * Stores one TransferPhoneInfoEntity per house in ObjectBox, using the entity's username field to
 * hold HouseDao's house key. save stamps the key, deletes any earlier row for it and puts the new
 * one, so lookups by key expect at most one row. findForUser returns that row, or null when none
 * exists for the current key.
 */
package com.telvozo.cloud.my.store;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.my.entity.TransferPhoneInfoEntity;
import com.telvozo.cloud.my.entity.TransferPhoneInfoEntityInfo;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * 来电本地存储
 * */
public class TransferPhoneInfoStore {

    private static TransferPhoneInfoStore instance;
    private BoxStore boxStore;
    private Box<TransferPhoneInfoEntity> transferPhoneInfoBox;

    private TransferPhoneInfoStore() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        transferPhoneInfoBox = boxStore.boxFor(TransferPhoneInfoEntity.class);
    }

    public synchronized static TransferPhoneInfoStore getInstance() {
        if (instance == null) {
            instance = new TransferPhoneInfoStore();
        }
        return instance;
    }

    public void save(TransferPhoneInfoEntity entity) {
        //以当前房屋信息作为标识
        entity.username = HouseDao.getInstance().getHouseKey();
        // Delete-then-put keeps a single row per house key. With a null entity, the assignment
        // above throws before anything is deleted.
        removeForUser(entity.username);
        transferPhoneInfoBox.put(entity);
    }

    /**
     * Unlike save and findForUser, it takes the key from the caller instead of reading HouseDao.
     */
    public void removeForUser(String filed) {
        transferPhoneInfoBox.query()
                .equal(TransferPhoneInfoEntityInfo.username, filed)
                .build()
                .remove();
    }

    /**
     * Reads the house key at call time, so after switching houses it returns that house's row, not
     * the one saved last.
     */
    public TransferPhoneInfoEntity findForUser() {
        return transferPhoneInfoBox.query()
                .equal(TransferPhoneInfoEntityInfo.username, HouseDao.getInstance().getHouseKey())
                .build()
                .findFirst();
    }
}
