/*
 * Handles a tap on a call record row. In edit mode it flips the row's checkbox and stores the new
 * state in the adapter's checkedStates by position. Otherwise it marks an unchecked record as
 * checked, redraws the list, tells the change listener, and opens CallRecordActivity for the
 * record's id.
 */
package com.telvozo.cloud.community.message.adapter;

import android.content.Intent;
import android.view.View;

import com.telvozo.cloud.phone.activity.CallRecordActivity;
import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.store.CallRecordStore;

class CallRecordItemClickListener implements View.OnClickListener {

    final CallRecordAdapter adapter;
    final CallRecordViewHolder viewHolder;
    final int position;
    final CallRecordOB record;

    CallRecordItemClickListener(CallRecordAdapter adapter, CallRecordViewHolder viewHolder,
                                int position, CallRecordOB record) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
            // The state is read back after toggling, so the stored value matches the screen; the
            // position is the one captured at bind time.
            adapter.checkedStates.put(position, viewHolder.checkBox.isChecked());
        } else {
            if (!record.checked) {
                CallRecordStore.getInstance().markChecked(record);
                // Setting the in-memory flag as well lets the redraw below show the number in
                // black without reloading from the store.
                record.checked = true;
                adapter.notifyDataSetChanged();
                if (adapter.changeListener != null) {
                    adapter.changeListener.onRecordsChanged();
                }
            }
            Intent intent = new Intent(adapter.context, CallRecordActivity.class);
            // The activity receives the record id under the key callRecId.
            intent.putExtra("callRecId", record.id);
            adapter.context.startActivity(intent);
        }
    }
}
