/*
 * Transaction body that removes one given call record from the store's box, which ObjectBox
 * matches by the record's id.
 */
package com.telvozo.cloud.phone.store;

import com.telvozo.cloud.phone.entity.CallRecordOB;

class DeleteCallRecordTask implements Runnable {

    final CallRecordStore store;
    final CallRecordOB callRecord;

    DeleteCallRecordTask(CallRecordStore store, CallRecordOB callRecord) {
        this.store = store;
        this.callRecord = callRecord;
    }

    @Override
    public void run() {
        store.callRecordBox.remove(callRecord);
    }
}
