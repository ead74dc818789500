/*
 * Holds the views of one property message row, found once by id when the holder is created, so the
 * adapter's binding and the click listeners can reach them directly.
 */
package com.telvozo.cloud.community.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.telvozo.cloud.R;

class PropertyMessageViewHolder extends RecyclerView.ViewHolder {

    final PropertyMessageAdapter adapter;
    SwipeLayout swipeLayout;
    TextView readButton;
    TextView deleteButton;
    View contentView;
    CheckBox checkBox;
    TextView titleView;
    TextView contentTextView;
    TextView timeView;
    ImageView redDotView;

    public PropertyMessageViewHolder(PropertyMessageAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // sl_item must be the same id that getSwipeLayoutId returns.
        swipeLayout = (SwipeLayout) view.findViewById(R.id.sl_item);
        readButton = (TextView) view.findViewById(R.id.tv_read);
        deleteButton = (TextView) view.findViewById(R.id.tv_delete);
        // The tap target for the whole row; both edit-mode selection and opening details go
        // through its listener.
        contentView = view.findViewById(R.id.item);
        // Shown only in edit mode and made unclickable at bind; the row click listener changes its
        // state.
        checkBox = (CheckBox) view.findViewById(R.id.cb);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentTextView = (TextView) view.findViewById(R.id.tv_content);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        // Visible while the message's read value is anything other than 1.
        redDotView = (ImageView) view.findViewById(R.id.iv_red_dot);
    }
}
