/*
 * The ViewBinder for MyDialog. Each bind returns a new MyDialogUnbinder that does the lookups and
 * listener setup.
 */
package com.telvozo.core.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDialog_ViewBinder implements ViewBinder<MyDialog> {
  @Override public Unbinder bind(Finder finder, MyDialog target, Object source) {
    return new MyDialogUnbinder<>(target, finder, source);
  }
}
