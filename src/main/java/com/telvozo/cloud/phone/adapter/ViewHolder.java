/*
 * Holds the views of one intercom record row. They are looked up by id once, when the row view is
 * created, so bindItem can fill them without searching again.
 */
package com.telvozo.cloud.phone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.telvozo.cloud.R;

class ViewHolder extends RecyclerView.ViewHolder {
    final IntercomRecordAdapter adapter;
    private SwipeLayout swipeLayout;

    TextView deleteText;

    RelativeLayout itemLayout;
    ImageView callerIcon;
    TextView callerNumText;
    TextView callTimeText;
    ImageView callIcon;
    TextView callDetailsText;

    public ViewHolder(IntercomRecordAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // sl_item is also the id that getSwipeLayoutId returns for every row.
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_item);
        // deleteText and itemLayout receive the listeners set in IntercomRecordAdapter.bindItem.
        deleteText = (TextView) itemView.findViewById(R.id.tv_delete);

        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        callerIcon = (ImageView) itemView.findViewById(R.id.iv);
        callerNumText = (TextView) itemView.findViewById(R.id.tv_caller_num);
        callTimeText = (TextView) itemView.findViewById(R.id.tv_call_time);
        callIcon = (ImageView) itemView.findViewById(R.id.iv_call);
        callDetailsText = (TextView) itemView.findViewById(R.id.tv_call_details);
    }
}
