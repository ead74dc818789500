/*
 * Passes call-record change notifications from the message adapter on to the activity, so that
 * each change refreshes the new-call badge.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import com.telvozo.cloud.community.message.adapter.CallRecordChangeListener;

class CallRecordRefreshListener implements CallRecordChangeListener {
    final CloudIntercomActivity activity;

    CallRecordRefreshListener(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordsChanged() {
        activity.updateNewCallBadge();
    }
}
