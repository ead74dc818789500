package com.telvozo.cloud.community.repair.activity;

import android.view.View;

class DoneChooseClickListener extends butterknife.a.a_2 {
    final RepairFeedbackActivityBinding binder;
    final RepairFeedbackActivity activity;

    DoneChooseClickListener(RepairFeedbackActivityBinding binder, RepairFeedbackActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void a(View doClick) {
        // Forwards to onViewClicked, which is shared with the other seven listeners set by this
        // screen's binding.
        activity.onViewClicked(doClick);
    }
}
