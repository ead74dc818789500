package com.telvozo.cloud.monitor.aliyun;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for LiveModeActivity and returns it as the unbinder.
 */
public final class LiveModeActivity_ViewBinder implements ViewBinder<LiveModeActivity> {
  @Override
  public Unbinder bind(Finder finder, LiveModeActivity target, Object source) {
    return new LiveModeActivityBinder<>(target, finder, source);
  }
}
