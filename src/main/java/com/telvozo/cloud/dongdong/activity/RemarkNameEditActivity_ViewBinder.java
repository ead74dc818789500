package com.telvozo.cloud.dongdong.activity;

import butterknife.Unbinder;

/**
 * Creates the unbinder that fills RemarkNameEditActivity's bound fields.
 */
public final class RemarkNameEditActivity_ViewBinder implements butterknife.a.g<RemarkNameEditActivity> {

  @Override public Unbinder a(butterknife.a.c finder, RemarkNameEditActivity target, Object source) {
    return new RemarkNameEditActivityUnbinder<>(target, finder, source);
  }

}
