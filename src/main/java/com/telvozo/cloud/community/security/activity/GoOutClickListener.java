package com.telvozo.cloud.community.security.activity;

import android.view.View;

import butterknife.a.a_2;

class GoOutClickListener extends a_2 {
    final SecurityActivityUnbinder binder;
    final SecurityActivity activity;

    GoOutClickListener(SecurityActivityUnbinder binder, SecurityActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void a(View p) {
        // Forwards the clicked view itself, so onViewClicked sees R.id.securityGoOut and applies
        // state 0.
        activity.onViewClicked(p);
    }
}
