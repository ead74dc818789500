package com.telvozo.cloud.dongdong.activity;

import butterknife.Unbinder;

/**
 * Creates the view binding for DongMonitorActivity and returns it as the unbinder.
 */
public final class DongMonitorActivity_ViewBinder implements butterknife.a.g<DongMonitorActivity> {
  @Override
  public Unbinder a(butterknife.a.c finder, DongMonitorActivity target, Object source) {
    return new DongMonitorActivityBinding<>(target, finder, source);
  }
}
