// Stand-in for the AndroidSwipeLayout library's SwipeItemMangerInterface (com.daimajia.swipe:library); the tree's files call none of its members.
package com.daimajia.swipe.interfaces;

public interface SwipeItemManagerInterface {
}
