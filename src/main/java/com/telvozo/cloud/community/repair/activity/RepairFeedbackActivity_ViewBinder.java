/*
 * The ButterKnife ViewBinder for RepairFeedbackActivity. bind passes the target, finder and source
 * to a new RepairFeedbackActivityBinding and returns it as the Unbinder.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepairFeedbackActivity_ViewBinder implements ViewBinder<RepairFeedbackActivity> {
  @Override public Unbinder bind(Finder finder, RepairFeedbackActivity target,
      Object source) {
    return new RepairFeedbackActivityBinding<>(target, finder, source);
  }
}
