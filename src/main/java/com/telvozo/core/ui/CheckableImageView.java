/*
 * ImageView with a checked flag that feeds the drawable state, so selector drawables can react to
 * state_checked. While checked it paints a translucent blue tint and a blue frame over the
 * picture. Setting the same state again does nothing.
 */
package com.telvozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * ImageView that can be checked; a checked one is drawn with a coloured frame and a tint.
 */
public class CheckableImageView extends ImageView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private final Paint paint = new Paint();
    private boolean checked;

    public CheckableImageView(Context context) {
        this(context, null);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xff2196f3);
        // Stroke width of 4dp, converted to pixels with the display density.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // Recomputes the drawable state so selectors see the new value, then redraws the
            // overlay.
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes state_checked into the
        // array's free space.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            // The tint covers the whole canvas after the picture is drawn; the frame's stroke is
            // centred on the view's edges.
            canvas.drawColor(0x552196f3);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
