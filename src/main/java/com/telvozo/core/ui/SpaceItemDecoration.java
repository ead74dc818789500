/*
 * Gives each item an inset of space pixels split between its two sides, and fills that inset with
 * one colour in onDraw, so neighbouring items end up space pixels apart.
 */
package com.telvozo.core.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of space pixels round every item and paints the gaps in one colour.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An odd space splits unevenly: space 5 gives 2 on the left and top and 3 on the right and
        // bottom, and those 3 plus the next item's 2 make the 5 px gap.
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int l = child.getLeft() - half;
            int t = child.getTop() - half;
            int r = child.getRight() + space - half;
            int b = child.getBottom() + space - half;
            // The top and bottom bands span the full width, corners included, and the side bands
            // fill only the height between them.
            c.drawRect(l, t, r, child.getTop(), paint);
            c.drawRect(l, child.getBottom(), r, b, paint);
            c.drawRect(l, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), r, child.getBottom(), paint);
        }
    }
}
