package com.telvozo.core.ui;

/**
 * The gaps of SpaceItemDecoration under the name some screens use.
 */
public class SpacingItemDecoration extends SpaceItemDecoration {
    public SpacingItemDecoration(int space, int color) {
        super(space, color);
    }
}
