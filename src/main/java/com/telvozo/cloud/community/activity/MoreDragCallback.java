package com.telvozo.cloud.community.activity;

import android.support.v7.widget.cs;

import java.util.Collections;

class MoreDragCallback implements com.yanzhenjie.recyclerview.swipe.a.c {
    final MoreActivity activity;

    MoreDragCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(cs source, cs target) {
        // A move between items with different h() values is refused.
        if (source.h() != target.h()) {
            return false;
        }
        // Positions are taken relative to E() so they index commonMenus.
        int fromPosition = source.e() - activity.commonRecyclerView.E();
        int toPosition = target.e() - activity.commonRecyclerView.E();

        // Adjacent swaps shift the item step by step; moving 1 to 3 swaps 1-2 then 2-3 and keeps
        // the rest in order.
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
    public void a(cs viewHolder) {
    }
}
