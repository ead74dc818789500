/*
 * Debounced click listener for the unlock button. It passes the clicked view to the activity's
 * onViewClicked, the same method the other five binding listeners call.
 */
package com.telvozo.cloud.dongdong.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnlockClickAction extends DebouncingOnClickListener {

    final DongMonitorActivityBinding binding;
    final DongMonitorActivity activity;

    UnlockClickAction(DongMonitorActivityBinding binding, DongMonitorActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
