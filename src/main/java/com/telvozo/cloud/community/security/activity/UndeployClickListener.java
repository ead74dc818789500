/*
 * Forwards each debounced click on the undeploy view to SecurityActivity.onViewClicked, which
 * answers by opening the password dialog, not by changing state directly.
 */
package com.telvozo.cloud.community.security.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UndeployClickListener extends DebouncingOnClickListener {
    final SecurityActivityUnbinder binder;
    final SecurityActivity activity;

    UndeployClickListener(SecurityActivityUnbinder binder, SecurityActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        activity.onViewClicked(p);
    }
}
