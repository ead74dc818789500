/*
 * Opens IntercomRecordDetailsActivity for the record captured when the row was bound, starting it
 * from the adapter's context.
 */
package com.telvozo.cloud.phone.adapter;

import android.view.View;

import com.telvozo.cloud.phone.activity.IntercomRecordDetailsActivity;
import com.telvozo.cloud.phone.entity.IntercomRecord;

class OpenDetailsListener implements View.OnClickListener {
    final IntercomRecordAdapter adapter;
    final IntercomRecord record;

    OpenDetailsListener(IntercomRecordAdapter adapter, IntercomRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        IntercomRecordDetailsActivity.start(adapter.context, record);
    }
}
