// Stand-in for the cover-flow library me.crosswall.lib.coverflow (not served): the frame around a
// ViewPager that lets its side pages show.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {

    private ViewPager mPager;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewPager) {
            mPager = (ViewPager) getChildAt(0);
        }
    }

    /**
     * The ViewPager inside (the first child); one is added when the layout holds none.
     */
    public ViewPager getViewPager() {
        if (mPager == null) {
            mPager = new ViewPager(getContext());
            addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mPager;
    }
}
