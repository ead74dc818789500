/*
 * Transaction body that reloads a call record by id and stores it with checked set, so the box
 * copy changes rather than the caller's object; a missing id does nothing.
 */
package com.telvozo.cloud.phone.store;

import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.entity.CallRecordOB_;

class MarkCheckedTask implements Runnable {

    final CallRecordStore store;
    final CallRecordOB callRecord;

    MarkCheckedTask(CallRecordStore store, CallRecordOB callRecord) {
        this.store = store;
        this.callRecord = callRecord;
    }

    @Override
    public void run() {
        CallRecordOB target = store.callRecordBox.query()
                .equal(CallRecordOB_.id, callRecord.id)
                .build()
                .findFirst();
        if (target != null) {
            target.checked = true;
            store.callRecordBox.put(target);
        }
    }
}
