/*
 * Listens for clicks on the commit button. DebouncingOnClickListener suppresses rapid repeated
 * clicks and calls doClick, which passes the clicked view on to the activity's onViewClicked.
 */
package com.telvozo.cloud.community.opinion.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpinionAddClickListener extends DebouncingOnClickListener {
    private final OpinionAddActivityBinding binding;
    private final OpinionAddActivity activity;

    OpinionAddClickListener(OpinionAddActivityBinding binding, OpinionAddActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
