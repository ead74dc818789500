/*
 * Shows a list of visit schedules, one row per entry, binding each entry's start date, start time
 * and end time. Rows are recycled: getView inflates a layout only when none is offered for reuse.
 * The found views are kept in a VisitScheduleViewHolder stored as the row's tag.
 */
package com.telvozo.cloud.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.settings.entity.VisitScheOB;

import java.util.List;

/**
 * @describe 预约的显示数据
 */
public class VisitScheduleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list given to the constructor is used as is. It must not be null, because getCount reads
     * its size directly.
     */
    private List<VisitScheOB> schedules;

    public VisitScheduleAdapter(Context context,List<VisitScheOB> schedules) {
        this.context = context;
        this.schedules = schedules;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids do not stay with an entry if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VisitScheduleViewHolder holder;
        View itemView;

        // A recycled row keeps its holder in the tag, which avoids repeating the four findViewById
        // lookups.
        if(convertView == null) {
            holder = new VisitScheduleViewHolder(this);
            itemView = inflater.inflate(R.layout.item_lv_visit_sche, null);
            holder.startDateText = (TextView) itemView.findViewById(R.id.startDate);
            holder.startTimeText =(TextView) itemView.findViewById(R.id.startTime);
            holder.endTimeText =(TextView) itemView.findViewById(R.id.endTime);
            holder.programmeText =  (TextView) itemView.findViewById(R.id.promgramme);

            itemView.setTag(holder);
        } else {
            holder = (VisitScheduleViewHolder) convertView.getTag();
            itemView = convertView;
        }

        holder.startDateText.setText(schedules.get(position).startDate);
        holder.startTimeText.setText(schedules.get(position).startTime);
        holder.endTimeText.setText(schedules.get(position).endTime);

        return itemView;
    }
}
