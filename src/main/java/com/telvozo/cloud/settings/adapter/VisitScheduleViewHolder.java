/*
 * Holds the four text views of one schedule row, found once in VisitScheduleAdapter.getView and
 * kept in the row's tag, plus the adapter that created it.
 */
package com.telvozo.cloud.settings.adapter;

import android.widget.TextView;

/**
 * @describe 代客授权条目项
 */
public  final class VisitScheduleViewHolder{
    final VisitScheduleAdapter adapter;
    public TextView startDateText;
    public TextView  startTimeText;
    public TextView  endTimeText;
    public TextView programmeText;

    public  VisitScheduleViewHolder(VisitScheduleAdapter adapter) {
        this.adapter = adapter;
    }

}
