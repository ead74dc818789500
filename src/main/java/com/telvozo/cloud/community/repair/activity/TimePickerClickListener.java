package com.telvozo.cloud.community.repair.activity;

import android.view.View;

class TimePickerClickListener extends butterknife.a.a_2 {
    final RepairAddActivityBinding binder;
    final RepairAddActivity activity;

    TimePickerClickListener(RepairAddActivityBinding binder, RepairAddActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * Forwards to onViewClicked, which also receives the commit button's clicks.
     */
    @Override
    public void a(View doClick) {
        activity.onViewClicked(doClick);
    }
}
