/*
 * Click handler for a defence row's remark input that only turns the cursor back on; it keeps the
 * adapter and holder it was created with.
 */
package com.telvozo.cloud.community.alarm.adapter;

import android.view.View;

class AlarmDefenseRemarkClickListener implements View.OnClickListener {
    final AlarmDefenseAdapter adapter;
    final AlarmDefenseViewHolder holder;

    AlarmDefenseRemarkClickListener(AlarmDefenseAdapter adapter, AlarmDefenseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.remarkInput.setCursorVisible(true);
    }
}
