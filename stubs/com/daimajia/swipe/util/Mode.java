// Stand-in for the AndroidSwipeLayout library's Attributes.Mode (com.daimajia.swipe:library), as the tree's swipe files name it.
package com.daimajia.swipe.util;

public enum Mode {
    Single, Multiple
}
