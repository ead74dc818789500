/*
 * Reorders the common menu list while an item is dragged in the common grid, keeping commonMenus
 * in the same order as the grid.
 */
package com.telvozo.cloud.community.activity;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;

class MoreDragCallback implements com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener {
    final MoreActivity activity;

    MoreDragCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A move between items with different view types is refused.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Positions are taken relative to the header count so they index commonMenus.
        int fromPosition = source.getAdapterPosition() - activity.commonRecyclerView.getHeaderItemCount();
        int toPosition = target.getAdapterPosition() - activity.commonRecyclerView.getHeaderItemCount();

        // Adjacent swaps shift the moved item step by step: moving from 1 to 3 swaps (1,2) then
        // (2,3), so the item lands at 3 and the former items 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(activity.commonMenus, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(activity.commonMenus, i, i - 1);
            }
        }
        activity.commonAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
    }
}
