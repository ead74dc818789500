/*
 * ButterKnife entry point for RemarkNameEditActivity. Each bind creates a
 * RemarkNameEditActivityUnbinder, which assigns the views, and returns it for later unbinding.
 */
package com.telvozo.cloud.dongdong.activity;

import butterknife.Unbinder;

public final class RemarkNameEditActivity_ViewBinder implements butterknife.internal.ViewBinder<RemarkNameEditActivity> {

  @Override public Unbinder bind(butterknife.internal.Finder finder, RemarkNameEditActivity target, Object source) {
    return new RemarkNameEditActivityUnbinder<>(target, finder, source);
  }

}
