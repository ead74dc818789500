/*
 * Click listener for the done-choice view on the feedback screen; the debouncing base drops rapid
 * repeat taps, and each accepted tap hands the clicked view to
 * RepairFeedbackActivity.onViewClicked.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

class DoneChooseClickListener extends DebouncingOnClickListener {
    final RepairFeedbackActivityBinding binder;
    final RepairFeedbackActivity activity;

    DoneChooseClickListener(RepairFeedbackActivityBinding binder, RepairFeedbackActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View doClick) {
        activity.onViewClicked(doClick);
    }
}
