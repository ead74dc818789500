/*
 * Click listener for the repair-add commit button; the debouncing base ignores taps that come in
 * rapid succession, and each accepted tap passes the clicked view to
 * RepairAddActivity.onViewClicked.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

class CommitClickListener extends DebouncingOnClickListener {
    final RepairAddActivityBinding binder;
    final RepairAddActivity activity;

    CommitClickListener(RepairAddActivityBinding binder, RepairAddActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View doClick) {
        activity.onViewClicked(doClick);
    }
}
