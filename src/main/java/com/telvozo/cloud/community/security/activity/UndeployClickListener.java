package com.telvozo.cloud.community.security.activity;

import android.view.View;

import butterknife.a.a_2;

class UndeployClickListener extends a_2 {
    final SecurityActivityUnbinder binder;
    final SecurityActivity activity;

    UndeployClickListener(SecurityActivityUnbinder binder, SecurityActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void a(View p) {
        // Forwards the clicked view itself, so onViewClicked sees R.id.securityUndeploy and opens
        // the password dialog.
        activity.onViewClicked(p);
    }
}
