/*
 * Holds the views of one call record row, looked up once by id when the holder is created, so
 * binding and the click listeners can use them directly.
 */
package com.telvozo.cloud.community.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.telvozo.cloud.R;

class CallRecordViewHolder extends RecyclerView.ViewHolder {

    final CallRecordAdapter adapter;
    SwipeLayout swipeLayout;
    TextView readButton;
    TextView deleteButton;
    View contentView;
    CheckBox checkBox;
    ImageView typeIcon;
    TextView callerNumView;
    TextView callTimeView;

    public CallRecordViewHolder(CallRecordAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // sl_item must be the same id that getSwipeLayoutId returns.
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_item);
        readButton = (TextView) itemView.findViewById(R.id.tv_read);
        deleteButton = (TextView) itemView.findViewById(R.id.tv_delete);
        // The tap target for the row body; its listener is CallRecordItemClickListener.
        contentView = itemView.findViewById(R.id.item);
        // Hidden unless the adapter is in edit mode; the item click listener toggles it.
        checkBox = (CheckBox) itemView.findViewById(R.id.cb);
        // Its drawable is switched by image level, 0 or 1, in onBindViewHolder.
        typeIcon = (ImageView) itemView.findViewById(R.id.iv_answer);
        callerNumView = (TextView) itemView.findViewById(R.id.tv_caller_num);
        callTimeView = (TextView) itemView.findViewById(R.id.tv_call_time);
    }
}
