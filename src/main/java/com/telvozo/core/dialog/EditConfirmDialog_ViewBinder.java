/*
 * The ViewBinder for EditConfirmDialog. Every bind creates a new EditConfirmDialogUnbinder, which
 * does all lookups and listener wiring when it is constructed.
 */
package com.telvozo.core.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditConfirmDialog_ViewBinder implements ViewBinder<EditConfirmDialog> {
  @Override public Unbinder bind(Finder finder, EditConfirmDialog target, Object source) {
    return new EditConfirmDialogUnbinder<>(target, finder, source);
  }
}
