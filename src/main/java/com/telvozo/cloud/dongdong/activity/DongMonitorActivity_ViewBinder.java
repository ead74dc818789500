/*
 * ButterKnife entry point for DongMonitorActivity. Each bind creates a new
 * DongMonitorActivityBinding and returns it as the Unbinder.
 */
package com.telvozo.cloud.dongdong.activity;

import butterknife.Unbinder;

public final class DongMonitorActivity_ViewBinder implements butterknife.internal.ViewBinder<DongMonitorActivity> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, DongMonitorActivity target, Object source) {
    return new DongMonitorActivityBinding<>(target, finder, source);
  }
}
