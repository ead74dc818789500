package com.telvozo.cloud.community.security.activity;

import android.view.View;

import butterknife.a.a_2;

class AtHomeClickListener extends a_2 {
    final SecurityActivityUnbinder binder;
    final SecurityActivity activity;

    AtHomeClickListener(SecurityActivityUnbinder binder, SecurityActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void a(View p) {
        // Forwards the clicked view itself, so onViewClicked sees R.id.securityAtHome and applies
        // state 1.
        activity.onViewClicked(p);
    }
}
