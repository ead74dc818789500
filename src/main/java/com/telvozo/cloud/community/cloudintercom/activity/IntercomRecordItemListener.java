/*
 * Forwards a call request from an intercom record row to the activity's callPhone with that same
 * record, adding no logic of its own.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import com.telvozo.cloud.phone.adapter.IntercomRecordCallListener;
import com.telvozo.cloud.phone.entity.IntercomRecord;

class IntercomRecordItemListener implements IntercomRecordCallListener {

    final CloudIntercomActivity activity;

    IntercomRecordItemListener(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCall(IntercomRecord record) {
        activity.callPhone(record);
    }
}
