/*
 * ButterKnife view binder for RepairDetailActivity. bind passes the target, finder and source to a
 * new RepairDetailActivityBinding and returns it as the Unbinder.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Bind view for {@link RepairDetailActivity}
 */
public final class RepairDetailActivity_ViewBinder implements ViewBinder<RepairDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RepairDetailActivity target, Object source) {
    return new RepairDetailActivityBinding<>(target, finder, source);
  }
}
