package com.telvozo.cloud.community.repair.activity;

import android.view.View;

class CommitClickListener extends butterknife.a.a_2 {
    final RepairAddActivityBinding binder;
    final RepairAddActivity activity;

    CommitClickListener(RepairAddActivityBinding binder, RepairAddActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * Same handler as the time picker row, so onViewClicked has to tell the two views apart.
     */
    @Override
    public void a(View doClick) {
        activity.onViewClicked(doClick);
    }
}
