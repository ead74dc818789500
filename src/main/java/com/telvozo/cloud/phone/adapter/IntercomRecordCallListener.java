package com.telvozo.cloud.phone.adapter;

import com.telvozo.cloud.phone.entity.IntercomRecord;

/**
 * Receives the record of the row whose tap the adapter hands on.
 */
public interface IntercomRecordCallListener {
    void onCall(IntercomRecord record);
}
