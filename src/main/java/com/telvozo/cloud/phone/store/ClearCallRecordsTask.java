/*
 * Transaction body that removes every call record whose username equals the current house key;
 * records stored under other usernames remain.
 */
package com.telvozo.cloud.phone.store;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.phone.entity.CallRecordOB_;

class ClearCallRecordsTask implements Runnable {

    final CallRecordStore store;

    ClearCallRecordsTask(CallRecordStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        store.callRecordBox.query()
                .equal(CallRecordOB_.username, HouseDao.getInstance().getHouseKey())
                .build()
                .remove();
    }
}
