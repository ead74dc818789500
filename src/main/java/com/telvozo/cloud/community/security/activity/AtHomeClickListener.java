/*
 * Forwards each debounced click on the at-home arming view to SecurityActivity.onViewClicked,
 * which chooses the action by the clicked view's id and applies state 1.
 */
package com.telvozo.cloud.community.security.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AtHomeClickListener extends DebouncingOnClickListener {
    final SecurityActivityUnbinder binder;
    final SecurityActivity activity;

    AtHomeClickListener(SecurityActivityUnbinder binder, SecurityActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        activity.onViewClicked(p);
    }
}
