/*
 * Pauses Glide image requests while a list is being dragged or is settling, and resumes them once
 * it goes idle.
 */
package com.telvozo.cloud.monitor.fragment;

import android.support.v7.widget.RecyclerView;

class MonitorScrollListener extends RecyclerView.OnScrollListener {
    final MonitorFragment fragment;
    /**
     * Both lists share this listener, so the flag tracks a pause from either; resume is sent only
     * after a pause.
     */
    private boolean glidePaused = false;

    MonitorScrollListener(MonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                glidePaused = true;
                com.bumptech.glide.Glide.with(fragment.getContext()).pauseRequests();
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                if (glidePaused) {
                    com.bumptech.glide.Glide.with(fragment.getContext()).resumeRequests();
                }
                glidePaused = false;
                break;
        }
    }
}
