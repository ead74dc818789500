/*
 * Keeps the open state shared by all rows of one adapter. In Single mode that is one open
 * position, in Multiple mode a set of positions, and in both modes a set of bound SwipeLayouts so
 * the others can be closed. The listeners in this package read and write these fields directly, so
 * they must stay visible within the package.
 */
package com.daimajia.swipe.helper;

import android.support.v7.widget.RecyclerView;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemManagerInterface;
import com.daimajia.swipe.util.Mode;

import java.util.HashSet;
import java.util.Set;

/**
 * SwipeAdapterBase contains all the common part for BaseAdapter and RecyclerView.Adapter
 */
public abstract class SwipeAdapterBase implements SwipeItemManagerInterface {
    protected BaseAdapter mBaseAdapter;
    protected RecyclerView.Adapter mAdapter;
    Mode mMode = Mode.Single;

    public final int noPosition = -1;
    protected int mOpenPosition = noPosition;
    protected Set<Integer> mOpenPositions = new HashSet<Integer>();
    protected Set<SwipeLayout> mOpenLayouts = new HashSet<SwipeLayout>();

    /**
     * Switching mode drops all recorded state, including the bound layouts, so closeAllExcept only
     * reaches layouts that are bound again afterwards.
     */
    public void setMode(Mode mode) {
        this.mMode = mode;
        mOpenPositions.clear();
        mOpenLayouts.clear();
        mOpenPosition = noPosition;
    }

    /**
     * A null adapter, or one that does not implement SwipeItemManagerInterface, is rejected with
     * IllegalArgumentException.
     */
    public SwipeAdapterBase(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("Adapter can not be null");
        }
        if (adapter instanceof SwipeItemManagerInterface) {
            mAdapter = adapter;
        } else {
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
        }
    }

    /**
     * Asks whichever adapter is set for the row's SwipeLayout view id, by casting it to
     * SwipeAdapterInterface, and returns -1 when neither adapter is set.
     */
    public int getSwipeLayoutId(int position) {
        if (mBaseAdapter != null) {
            return ((SwipeAdapterInterface) mBaseAdapter).getSwipeLayoutId(position);
        }
        if (mAdapter != null) {
            return ((SwipeAdapterInterface) mAdapter).getSwipeLayoutId(position);
        }
        return -1;
    }


    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : mOpenLayouts)
            if (s != layout)
                s.close();
    }

    /**
     * In Single mode with nothing open, mOpenPosition is -1, so isOpen(0) gives false.
     */
    public boolean isOpen(int position) {
        if (mMode == Mode.Multiple) {
            return mOpenPositions.contains(position);
        } else {
            return mOpenPosition == position;
        }
    }

}
