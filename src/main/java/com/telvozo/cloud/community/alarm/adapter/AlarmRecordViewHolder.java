/*
 * Holds the views of one swipeable record row, all found by ID once when the row is inflated,
 * along with the adapter that created it.
 */
package com.telvozo.cloud.community.alarm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.telvozo.cloud.R;

class AlarmRecordViewHolder extends RecyclerView.ViewHolder {

    final AlarmRecordAdapter adapter;

    /**
     * Button in the swipe area that AlarmRecordReadClickListener uses to mark the record read.
     */
    TextView readView;
    /**
     * 侧滑布局
     */
    SwipeLayout swipeLayout;
    /**
     * 数据显示
     */
    View contentView;
    /**
     * Shown only in edit mode; the adapter makes it non-clickable.
     */
    CheckBox checkBox;
    TextView alarmTypeView;
    TextView areaView;
    TextView timeView;
    /**
     * Visible while the record's readState is not 1.
     */
    ImageView redDotView;

    public AlarmRecordViewHolder(AlarmRecordAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        // Looked up by R.id.sl_item, the same ID the adapter returns from getSwipeLayoutId(), so both must stay
        // in step.
        this.swipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_item);
        this.readView = (TextView) itemView.findViewById(R.id.tv_read);

        this.contentView = itemView.findViewById(R.id.item);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.cb);
        this.alarmTypeView = (TextView) itemView.findViewById(R.id.tv_alarm_type);
        this.areaView = (TextView) itemView.findViewById(R.id.tv_defence_area);
        this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
        this.redDotView = (ImageView) itemView.findViewById(R.id.iv_red_dot);
    }
}
