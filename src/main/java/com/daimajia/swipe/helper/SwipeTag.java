/*
 * Stored on a SwipeLayout as a view tag so that a rebind can find and update the listeners first
 * attached to it.
 */
package com.daimajia.swipe.helper;

class SwipeTag {
    int position;//点击后第几个位置
    SwipeAdapterListener listener;//将具体每个位置也绑定了,这样就可以记录该点击是第几个位置
    SwipeTouchListener touchListener;
    final SwipeAdapterBase adapter;

    SwipeTag(SwipeAdapterBase adapter, int position, SwipeAdapterListener listener, SwipeTouchListener touchListener) {
        this.adapter = adapter;
        this.listener = listener;
        this.touchListener = touchListener;
        this.position = position;
    }
}
