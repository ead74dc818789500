/*
 * Draws count small upright bars evenly round a circle and highlights one of them, which an
 * infinite linear ValueAnimator moves clockwise once per duration. Colour, count, duration and
 * size are plain fields; count and duration take effect on the next start(). The animator is
 * cancelled when the view leaves its window, and only a new start() runs it again.
 */
package com.telvozo.core.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring of dots in which one bright dot runs round (loading indicator).
 */
public class RectangleCircleLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xffffffff;
    private long duration = 1500L;
    private int count = 12;
    private float size = 15.0F;
    private int current = 0;
    private ValueAnimator animator;

    public RectangleCircleLoadingView(Context context) {
        super(context);
    }

    public RectangleCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCount(int count) {
        // At least 1, since the index math below divides by it.
        this.count = Math.max(1, count);
    }

    /**
     * Size of one dot in pixels.
     */
    public void setSize(float size) {
        this.size = size;
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        // Runs from 0 to count inclusive; the modulo below folds count back to 0.
        animator = ValueAnimator.ofInt(0, count);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: with count 12, the value 12 gives index 0, the top bar.
                current = ((Integer) animation.getAnimatedValue()) % count;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Keeps the bars inside the view, because their centres sit half a bar length in from the
        // nearer edge.
        float ring = Math.min(cx, cy) - size / 2f;
        for (int i = 0; i < count; i++) {
            // Angle 0 points straight up and grows clockwise, since screen y points down; with 12
            // bars, i=3 lies to the right of centre.
            double angle = 2 * Math.PI * i / count;
            float x = cx + (float) (ring * Math.sin(angle));
            float y = cy - (float) (ring * Math.cos(angle));
            int alpha = i == current ? 255 : 90;
            // Replaces the colour's own alpha: 255 for the highlighted bar and 90 for the rest.
            paint.setColor((color & 0x00ffffff) | (alpha << 24));
            // Each bar is size/2 wide and size tall and is not rotated with its angle.
            canvas.drawRect(x - size / 4f, y - size / 2f, x + size / 4f, y + size / 2f, paint);
        }
    }
}
