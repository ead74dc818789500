/*
 * Handles the read button revealed by swiping. A record not yet read is set to read, saved,
 * reported through MessageStatusCommand, redrawn and counted again. The row's swipe layout is
 * closed in every case, even for a record already read.
 */
package com.telvozo.cloud.community.alarm.adapter;

import android.view.View;

import com.telvozo.cloud.community.alarm.entity.AlarmDetail;
import com.telvozo.cloud.community.command.MessageStatusCommand;
import com.telvozo.core.common.TelvozoType;

class AlarmRecordReadClickListener implements View.OnClickListener {
    final AlarmRecordAdapter adapter;
    final AlarmDetail detail;
    final AlarmRecordViewHolder holder;

    AlarmRecordReadClickListener(AlarmRecordAdapter adapter, AlarmDetail detail,
                                 AlarmRecordViewHolder holder) {
        this.adapter = adapter;
        this.detail = detail;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 更新已读状态
        if (detail.readState != 1) {
            detail.readState = 1;

            adapter.recordManager.save(detail);
            MessageStatusCommand.updateMessageStatus(adapter.house, detail.recordId, TelvozoType.PropertyRecordType.ALARM_RECORD, 1, 0);

            adapter.notifyDataSetChanged();

            adapter.refreshUnreadState();
        }
        holder.swipeLayout.close();
    }
}
