/*
 * Callback that the call record listeners invoke after marking a record checked.
 */
package com.telvozo.cloud.community.message.adapter;

public interface CallRecordChangeListener {

        void onRecordsChanged();
}
