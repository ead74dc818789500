package com.telvozo.core.ui;

/**
 * The gaps of SpaceItemDecoration under the name some screens use.
 */
public class GridSpacingDecoration extends SpaceItemDecoration {
    public GridSpacingDecoration(int space, int color) {
        super(space, color);
    }
}
