/*
 * Handles a tap on a record row. In edit mode it flips the checkbox, stores the new state under
 * the position captured at bind time and tells the selection listener, if there is one. Otherwise
 * it opens the detail screen. For a record not yet read, it also sets the record read locally,
 * redraws, saves it, reports it through MessageStatusCommand and recounts unread records.
 */
package com.telvozo.cloud.community.alarm.adapter;

import android.view.View;

import com.telvozo.cloud.community.alarm.activity.AlarmRecordDetailsActivity;
import com.telvozo.cloud.community.alarm.entity.AlarmDetail;
import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.core.common.TelvozoType;

class AlarmRecordClickListener implements View.OnClickListener {
    final AlarmRecordAdapter adapter;
    final AlarmRecordViewHolder holder;
    final int position;
    final AlarmDetail detail;

    AlarmRecordClickListener(AlarmRecordAdapter adapter, AlarmRecordViewHolder holder,
                             int position, AlarmDetail detail) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
            // Reads the state back after the toggle so checkedStates matches what is shown.
            adapter.checkedStates.put(position, holder.checkBox.isChecked());
            if (adapter.listener != null) {
                adapter.listener.onSelectionChanged();
            }
        } else {

            AlarmRecordDetailsActivity.start(adapter.context, detail);

            // 更新已读状态
            if (detail.readState != 1) {
                detail.readState = 1;
                adapter.notifyDataSetChanged();

                adapter.recordManager.save(detail);
                MessageStatusCommand.updateMessageStatus(adapter.house, detail.recordId, TelvozoType.PropertyRecordType.ALARM_RECORD, 1, 0);

                adapter.refreshUnreadState();
            }
        }
    }
}
