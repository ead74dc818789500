/*
 * Transaction body that removes every intercom record whose username equals the current house key;
 * records stored under other usernames are kept.
 */
package com.telvozo.cloud.phone.store;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.phone.entity.IntercomRecord_;

class ClearIntercomRecordsTask implements Runnable {

    final IntercomRecordStore store;

    ClearIntercomRecordsTask(IntercomRecordStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        store.intercomRecordBox.query()
                .equal(IntercomRecord_.username, HouseDao.getInstance().getHouseKey())
                .build()
                .remove();
    }
}
