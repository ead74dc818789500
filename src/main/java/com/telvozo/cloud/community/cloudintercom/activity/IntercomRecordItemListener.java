package com.telvozo.cloud.community.cloudintercom.activity;

import com.telvozo.cloud.phone.adapter.RecordDeleteListener;
import com.telvozo.cloud.phone.entity.IntercomRecord;

/**
 * Forwards a delete tap on an intercom record row to the activity's deleteIntercomRecord, along
 * with that row's record.
 */
class IntercomRecordItemListener implements RecordDeleteListener {

    final CloudIntercomActivity activity;

    IntercomRecordItemListener(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void delete(IntercomRecord record) {
        activity.deleteIntercomRecord(record);
    }
}
