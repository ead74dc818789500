/*
 * Deletes one call record from the store when a row's delete button is tapped, then announces the
 * change with a local broadcast.
 */
package com.telvozo.cloud.community.message.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.store.CallRecordStore;

class CallRecordDeleteListener implements View.OnClickListener {

    final CallRecordAdapter adapter;
    final CallRecordOB record;

    CallRecordDeleteListener(CallRecordAdapter adapter, CallRecordOB record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // The adapter's list and views are not touched here; only the store and the broadcast
        // carry the deletion.
        CallRecordStore.getInstance().delete(record);
        LocalBroadcastManager.getInstance(adapter.context)
                .sendBroadcast(new Intent("callRecordChanged"));
    }
}
