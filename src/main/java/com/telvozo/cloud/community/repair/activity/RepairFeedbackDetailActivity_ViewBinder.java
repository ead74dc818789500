/*
 * The ButterKnife ViewBinder for RepairFeedbackDetailActivity. bind returns a new
 * RepairFeedbackDetailUnbinder, which fills the activity's view fields while it is being
 * constructed.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepairFeedbackDetailActivity_ViewBinder implements ViewBinder<RepairFeedbackDetailActivity> {
  @Override public Unbinder bind(Finder finder, RepairFeedbackDetailActivity target,
      Object source) {
    return new RepairFeedbackDetailUnbinder<>(target, finder, source);
  }
}
