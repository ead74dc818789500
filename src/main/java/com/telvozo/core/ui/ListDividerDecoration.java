/*
 * Adds room after every row and draws the theme's list divider drawable in it; the drawable is
 * read once from the listDivider attribute. getItemOffsets and onDraw both use thickness(), so the
 * space reserved matches the band drawn. Any orientation value other than VERTICAL is treated as
 * horizontal.
 */
package com.telvozo.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the platform list divider between the rows of a list (orientation 1 = vertical, 0 =
 * horizontal, as LinearLayoutManager).
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private final Drawable divider;
    private final int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    /**
     * Uses the height for vertical lists and the width for horizontal ones. A drawable with no
     * intrinsic size reports 0 or less and still gets 1 px; for example, an intrinsic height of -1
     * gives 1.
     */
    private int thickness() {
        if (divider == null) {
            return 0;
        }
        int t = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return t > 0 ? t : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = thickness();
        // Only attached children are visited, and every one of them, the last included, gets a
        // divider after it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The band starts below the child's bottom margin and spans the list's width
                // inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space is added only below each item, or to its right in a horizontal list; with no
            // divider, thickness is 0 and nothing is added.
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }
}
