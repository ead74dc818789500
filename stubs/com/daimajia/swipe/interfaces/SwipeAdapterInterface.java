// Stand-in for the AndroidSwipeLayout library's SwipeAdapterInterface (com.daimajia.swipe:library), as the tree's swipe files use it.
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {
    int getSwipeLayoutId(int position);
}
