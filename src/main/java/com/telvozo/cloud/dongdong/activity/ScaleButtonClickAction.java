/*
 * Debounced click listener for the scale button. It passes the clicked view to the activity's
 * onViewClicked, the same method the other five binding listeners call.
 */
package com.telvozo.cloud.dongdong.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScaleButtonClickAction extends DebouncingOnClickListener {

    final DongMonitorActivityBinding binding;
    final DongMonitorActivity activity;

    ScaleButtonClickAction(DongMonitorActivityBinding binding, DongMonitorActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
