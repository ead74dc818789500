/*
 * Turns one row's swipe events into updates of the adapter's open state, using the position last
 * set by bindSwipeLayout.
 */
package com.daimajia.swipe.helper;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Mode;

class SwipeAdapterListener extends SimpleSwipeListener {

    private int position;
    final SwipeAdapterBase adapter;

    SwipeAdapterListener(SwipeAdapterBase adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * In Single mode any close clears the open position, whichever row closed.
     */
    @Override
    public void onClose(SwipeLayout layout) {
        if (adapter.mMode == Mode.Multiple) {
            adapter.mOpenPositions.remove(position);
        } else {
            adapter.mOpenPosition = adapter.noPosition;
        }
    }

    /**
     * Single mode closes the other layouts as soon as opening starts, not only once it finishes.
     */
    @Override
    public void onStartOpen(SwipeLayout layout) {
        if (adapter.mMode == Mode.Single) {
            adapter.closeAllExcept(layout);
        }
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        // Multiple mode only records the position, and the set ignores duplicates.
        if (adapter.mMode == Mode.Multiple) {
            adapter.mOpenPositions.add(position);
        } else {
            adapter.closeAllExcept(layout);
            adapter.mOpenPosition = position;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
