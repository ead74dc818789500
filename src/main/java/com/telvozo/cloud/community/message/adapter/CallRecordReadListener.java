/*
 * Handles the read button in a row's swipe menu. It marks the record checked once, in the store
 * and on the object, refreshes the list and notifies the change listener, then closes the row's
 * swipe layout.
 */
package com.telvozo.cloud.community.message.adapter;

import android.view.View;

import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.store.CallRecordStore;

class CallRecordReadListener implements View.OnClickListener {

    final CallRecordAdapter adapter;
    final CallRecordOB record;
    final CallRecordViewHolder viewHolder;

    CallRecordReadListener(CallRecordAdapter adapter, CallRecordOB record,
                           CallRecordViewHolder viewHolder) {
        this.adapter = adapter;
        this.record = record;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // An already-checked record skips the store write, the redraw and the listener call, so
        // repeated taps send no extra notifications.
        if (!record.checked) {
            CallRecordStore.getInstance().markChecked(record);
            record.checked = true;
            adapter.notifyDataSetChanged();
            if (adapter.changeListener != null) {
                adapter.changeListener.onRecordsChanged();
            }
        }
        // close() runs whether or not the record was already checked.
        viewHolder.swipeLayout.close();
    }
}
