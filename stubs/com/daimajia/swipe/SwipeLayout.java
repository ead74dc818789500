// Stand-in for the AndroidSwipeLayout library's SwipeLayout (com.daimajia.swipe:library), members the app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides left to show the first child (the bottom menu),
 * which is laid out at the right edge.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface OnLayout {
        void onLayout(SwipeLayout v);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnLayout> layoutListeners = new ArrayList<>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX, downY, startOffset;
    private boolean open;
    private boolean settling;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener l) {
        swipeListeners.add(l);
    }

    public void addOnLayoutListener(OnLayout l) {
        layoutListeners.add(l);
    }

    /** The tree's helper calls the layout listener a touch listener. */
    public void addTouchListener(OnLayout l) {
        addOnLayoutListener(l);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        // Turning swipe off also snaps the row closed, silently, in this stub; the library's
        // setSwipeEnabled only stores the flag.
        if (!enabled) close(false, false);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View b = getBottomView();
        if (b != null) {
            int w = right - left;
            b.layout(w - b.getMeasuredWidth(), b.getTop(), w, b.getBottom());
        }
        // A row being dragged or settling keeps its place; otherwise the listeners restore it.
        if (!dragging && !settling) {
            // The library calls its OnLayout listeners on every layout pass; this stub skips them
            // while a row is dragged or settling.
            for (OnLayout l : new ArrayList<>(layoutListeners)) l.onLayout(this);
        }
    }

    private void setOffset(float offset) {
        View surface = getSurfaceView();
        if (surface == null) return;
        surface.setTranslationX(offset);
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onUpdate(this, (int) offset, 0);
    }

    private float getOffset() {
        View surface = getSurfaceView();
        return surface == null ? 0 : surface.getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getBottomView() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getOffset();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
        }
        return dragging;
    }

    private void checkDragStart(MotionEvent ev) {
        if (dragging) return;
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                if (open) l.onStartClose(this);
                else l.onStartOpen(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getBottomView() == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getOffset();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    float offset = startOffset + ev.getX() - downX;
                    // The clamp allows only leftward offsets between minus the bottom view's width
                    // and zero; the library also supports other drag edges and show modes.
                    offset = Math.max(-getDragDistance(), Math.min(0, offset));
                    setOffset(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Velocities are always reported as 0 here, while the library passes the
                    // actual release velocity.
                    for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onHandRelease(this, 0, 0);
                    // Only the half-way point decides here; the library also takes the fling
                    // velocity into account when choosing to open or close.
                    if (getOffset() < -getDragDistance() / 2f) open(true, true);
                    else close(true, true);
                    return true;
                }
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void open() {
        open(true, true);
    }

    public void open(boolean smooth, boolean notify) {
        moveTo(-getDragDistance(), true, smooth, notify);
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    public void close(boolean smooth, boolean notify) {
        moveTo(0, false, smooth, notify);
    }

    private void moveTo(float target, final boolean toOpen, boolean smooth, final boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) return;
        open = toOpen;
        Runnable done = new Runnable() {
            @Override
            public void run() {
                settling = false;
                if (!notify) return;
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    if (toOpen) l.onOpen(SwipeLayout.this);
                    else l.onClose(SwipeLayout.this);
                }
            }
        };
        surface.animate().cancel();
        if (smooth && surface.getTranslationX() != target) {
            settling = true;
            surface.animate().translationX(target).setDuration(200).withEndAction(done).start();
        } else {
            setOffset(target);
            done.run();
        }
    }
}
