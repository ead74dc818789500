/*
 * Transaction body that overwrites the record's username with the current house key before putting
 * it, so any value the caller set is replaced.
 */
package com.telvozo.cloud.phone.store;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.phone.entity.CallRecordOB;

class SaveCallRecordTask implements Runnable {

    final CallRecordStore store;
    final CallRecordOB callRecord;

    SaveCallRecordTask(CallRecordStore store, CallRecordOB callRecord) {
        this.store = store;
        this.callRecord = callRecord;
    }

    @Override
    public void run() {
        callRecord.username = HouseDao.getInstance().getHouseKey();
        store.callRecordBox.put(callRecord);
    }
}
