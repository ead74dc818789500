/*
 * The ViewBinder for ConfirmDialog. Each bind call returns a fresh ConfirmDialogUnbinder, whose
 * constructor does all the view lookups and listener wiring.
 */
package com.telvozo.core.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmDialog_ViewBinder implements ViewBinder<ConfirmDialog> {
  @Override public Unbinder bind(Finder finder, ConfirmDialog target, Object source) {
    return new ConfirmDialogUnbinder<>(target, finder, source);
  }
}
