/*
 * Caches the views of one swipeable visitor row, so VisitorAdapter's bind step can set text,
 * colours and click listeners without repeated findViewById lookups.
 */
package com.telvozo.cloud.community.visitorappointment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.telvozo.cloud.R;

class ViewHolder extends RecyclerView.ViewHolder {

    final VisitorAdapter adapter;

    private SwipeLayout swipeLayout;
    TextView deleteView;
    View contentView;
    TextView nameView, plateView, timeView, usedView, loseEfficacyView;

    ViewHolder(VisitorAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // R.id.sl_item is also the id that the adapter returns from getSwipeLayoutId.
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_item);
        deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
        // contentView receives the details click, and deleteView receives the delete click.
        contentView = itemView.findViewById(R.id.item);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        plateView = (TextView) itemView.findViewById(R.id.tv_plate);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        usedView = (TextView) itemView.findViewById(R.id.tv_used);
        loseEfficacyView = (TextView) itemView.findViewById(R.id.tv_lose_efficacy);
    }

}
