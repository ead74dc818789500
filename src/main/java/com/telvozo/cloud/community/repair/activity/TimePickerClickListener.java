/*
 * Debounced click listener on the repair-add time picker row; each accepted tap passes the clicked
 * view to RepairAddActivity.onViewClicked, the same method the commit button's listener calls.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

class TimePickerClickListener extends DebouncingOnClickListener {
    final RepairAddActivityBinding binder;
    final RepairAddActivity activity;

    TimePickerClickListener(RepairAddActivityBinding binder, RepairAddActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View doClick) {
        activity.onViewClicked(doClick);
    }
}
