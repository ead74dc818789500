/*
 * Pauses Glide image loading for the activity while the grid is dragged or flung, and resumes it
 * once scrolling settles. The scrolling flag records that a pause happened, which the idle branch
 * checks. onScroll does nothing.
 */
package com.telvozo.cloud.album.activity;

import android.widget.AbsListView;

class GlideScrollListener implements AbsListView.OnScrollListener {
    boolean scrolling;
    private final AlbumActivity activity;

    GlideScrollListener(AlbumActivity activity) {
        this.activity = activity;
        scrolling = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // Touch scroll and fling both pause, so a drag that turns into a fling simply
                // pauses again.
                scrolling = true;
                com.bumptech.glide.Glide.with(activity).pauseRequests();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // resumeRequests() runs only when an idle state follows a touch scroll or fling, not on
                // repeated idle events.
                if (scrolling) {
                    com.bumptech.glide.Glide.with(activity).resumeRequests();
                }
                scrolling = false;
                break;
            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
