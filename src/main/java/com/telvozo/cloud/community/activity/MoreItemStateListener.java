/*
 * Gives a common-grid item a gray background while it is dragged and puts back the clickable
 * selector background when it returns to idle; the swipe state leaves the background unchanged.
 */
package com.telvozo.cloud.community.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.telvozo.cloud.R;

class MoreItemStateListener implements com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener {
    final MoreActivity activity;

    MoreItemStateListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activity.context, R.color.gray_e2e3e5));
        } else if (actionState == ACTION_STATE_SWIPE) {

        } else if (actionState == ACTION_STATE_IDLE) {
            // The selector drawable is restored because the drag state replaced the background
            // with a plain color.
            ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(
                    activity.context, R.drawable.selector_bg_recyclerview_click));
        }
    }
}
