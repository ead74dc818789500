/*
 * Binds a row's SwipeLayout to the shared open state in SwipeAdapterBase. Listeners are attached
 * once per layout, and their position is refreshed each time a recycled row is bound again.
 */
package com.daimajia.swipe.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

public class SwipeAdapterHelper extends SwipeAdapterBase {
    protected RecyclerView.Adapter recyclerAdapter;

    public SwipeAdapterHelper(RecyclerView.Adapter adapter) {
        super(adapter);
        this.recyclerAdapter = adapter;
    }

    public void bindSwipeLayout(View rowView, int position) {
        final int swipeLayoutResourceId = getSwipeLayoutId(position);
        SwipeTouchListener touchListener = new SwipeTouchListener(this, position);

        SwipeLayout swipeLayout = (SwipeLayout) rowView.findViewById(swipeLayoutResourceId);
        if (swipeLayout == null) throw new IllegalStateException("can not find SwipeLayout in target view");

        // The tag, keyed by the layout's own id, marks a layout that is already wired; without
        // this check every rebind would stack another pair of listeners.
        if (swipeLayout.getTag(swipeLayoutResourceId) == null) {
            SwipeAdapterListener swipeListener = new SwipeAdapterListener(this, position);//RecycleView中每个Item()包含的对象:为该item绑定了一个listener,记录了点击的时候第几个item
            swipeLayout.addSwipeListener(swipeListener);
            swipeLayout.addTouchListener(touchListener);
            swipeLayout.setTag(swipeLayoutResourceId, new SwipeTag(this, position, swipeListener, touchListener));
            mOpenLayouts.add(swipeLayout);
        } else {
            // A recycled layout keeps its listeners, so only their position changes; for example,
            // a view first bound at 3 and rebound at 10 then reports 10.
            SwipeTag tag = (SwipeTag) swipeLayout.getTag(swipeLayoutResourceId);
            tag.listener.setPosition(position);
            tag.touchListener.setPosition(position);
            tag.position = position;
        }
    }

}
