// Stand-in for the AndroidSwipeLayout library's OnLayoutListener (com.daimajia.swipe:library), under the name the tree's helper uses.
package com.daimajia.swipe.helper;

import com.daimajia.swipe.SwipeLayout;

/**
 * After each layout pass, puts a recycled row back in the open or closed state its position has.
 */
class SwipeTouchListener implements SwipeLayout.OnLayout {
    private int position;
    private final SwipeAdapterBase adapter;

    SwipeTouchListener(SwipeAdapterBase adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onLayout(SwipeLayout v) {
        if (adapter.isOpen(position)) {
            v.open(false, false);
        } else {
            v.close(false, false);
        }
    }
}
