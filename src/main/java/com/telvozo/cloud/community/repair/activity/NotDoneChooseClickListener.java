/*
 * A ButterKnife DebouncingOnClickListener that sends each accepted click's view to
 * RepairFeedbackActivity.onViewClicked. That method alone maps the view id to an action, such as
 * setting repairResult.
 */
package com.telvozo.cloud.community.repair.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotDoneChooseClickListener extends DebouncingOnClickListener {
  final RepairFeedbackActivityBinding binder;
  final RepairFeedbackActivity activity;

  NotDoneChooseClickListener(
      RepairFeedbackActivityBinding binder,
      RepairFeedbackActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
