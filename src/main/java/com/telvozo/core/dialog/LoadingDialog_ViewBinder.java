/*
 * The ViewBinder for LoadingDialog. Each bind call returns a new LoadingDialogUnbinder that
 * performs the field lookups in its constructor.
 */
package com.telvozo.core.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingDialog_ViewBinder implements ViewBinder<LoadingDialog> {
  @Override public Unbinder bind(Finder finder, LoadingDialog target, Object source) {
    return new LoadingDialogUnbinder<>(target, finder, source);
  }
}
