/*
 * Debounced click listener for the fullscreen scale button. It passes the clicked view to the
 * activity's onViewClicked, as every listener set up by the binding does.
 */
package com.telvozo.cloud.dongdong.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScaleFullscreenClickAction extends DebouncingOnClickListener {

    final DongMonitorActivityBinding binding;
    final DongMonitorActivity activity;

    ScaleFullscreenClickAction(DongMonitorActivityBinding binding, DongMonitorActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
