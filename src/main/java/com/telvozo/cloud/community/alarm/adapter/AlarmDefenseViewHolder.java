/*
 * Holds the three views of one defence row, found by ID once when the row is inflated, so that
 * each later bind reuses them without further lookups.
 */
package com.telvozo.cloud.community.alarm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvozo.cloud.R;

public class AlarmDefenseViewHolder extends RecyclerView.ViewHolder {

    /**
     * 数据界面
     */
    TextView areaNameView;
    TextView alarmTypeView;
    /**
     * Remark field; its tag holds the text watcher that is currently attached.
     */
    EditText remarkInput;

    AlarmDefenseViewHolder(View itemView) {
        super(itemView);

        areaNameView = (TextView) itemView.findViewById(R.id.alarm_defense_area_name);
        alarmTypeView = (TextView) itemView.findViewById(R.id.alarm_type);
        remarkInput = (EditText) itemView.findViewById(R.id.alarm_defense_area_remark);
    }
}
