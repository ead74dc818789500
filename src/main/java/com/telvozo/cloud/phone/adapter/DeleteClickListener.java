/*
 * Handles a tap on a row's delete text by passing that row's record to the adapter's listener
 * through onCall; it does nothing when no listener was given.
 */
package com.telvozo.cloud.phone.adapter;

import android.view.View;

import com.telvozo.cloud.phone.entity.IntercomRecord;

class DeleteClickListener implements View.OnClickListener {
    final IntercomRecordAdapter adapter;
    final IntercomRecord record;

    DeleteClickListener(IntercomRecordAdapter adapter, IntercomRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCall(record);
        }
    }
}
