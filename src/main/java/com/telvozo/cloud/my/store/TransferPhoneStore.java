/*
 * Keeps one TransferPhoneEntity per house in ObjectBox, with the username field holding HouseDao's
 * current house key. Each method reads that key at call time, so switching houses changes which
 * row save replaces and which row findForUser returns.
 */
package com.telvozo.cloud.my.store;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.my.entity.TransferPhoneEntity;
import com.telvozo.cloud.my.entity.TransferPhoneEntityInfo;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * 来电转移电话号码
 * */
public class TransferPhoneStore {

    private static TransferPhoneStore instance;
    private BoxStore boxStore;
    private Box<TransferPhoneEntity>  transferPhoneBox;

    private TransferPhoneStore() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        transferPhoneBox = boxStore.boxFor(TransferPhoneEntity.class);
    }

    public synchronized static TransferPhoneStore getInstance() {
        if (instance == null) {
            instance = new TransferPhoneStore();
        }
        return instance;
    }

    public void save(TransferPhoneEntity entity) {
        // The clear runs before the null check, so save(null) acts as a delete of the current
        // house's row.
        clearForUser();
        if(entity != null) {
            //以当前房屋信息作为标识
            entity.username = HouseDao.getInstance().getHouseKey();
            transferPhoneBox.put(entity);
        }
    }

    public void clearForUser() {
        transferPhoneBox.query()
                .equal(TransferPhoneEntityInfo.username, HouseDao.getInstance().getHouseKey())
                .build()
                .remove();
    }

    public TransferPhoneEntity findForUser() {
        return transferPhoneBox.query()
                .equal(TransferPhoneEntityInfo.username, HouseDao.getInstance().getHouseKey())
                .build()
                .findFirst();
    }
}
