/*
 * The ViewBinder for CountingConfirmDialog. Each bind builds a new CountingConfirmDialogUnbinder,
 * which performs the lookups and listener setup in its constructor.
 */
package com.telvozo.core.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountingConfirmDialog_ViewBinder implements ViewBinder<CountingConfirmDialog> {
  @Override public Unbinder bind(Finder finder, CountingConfirmDialog target, Object source) {
    return new CountingConfirmDialogUnbinder<>(target, finder, source);
  }
}
