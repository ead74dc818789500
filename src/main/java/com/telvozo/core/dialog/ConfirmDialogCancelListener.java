/*
 * The click handler attached to ConfirmDialog's cancel button. Its debouncing base drops rapid
 * repeat clicks, then it forwards the click to onViewClicked, which branches on the view id.
 */
package com.telvozo.core.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmDialogCancelListener extends DebouncingOnClickListener {
  final ConfirmDialogUnbinder unbinder;

  final ConfirmDialog dialog;

  ConfirmDialogCancelListener(ConfirmDialogUnbinder unbinder, ConfirmDialog dialog) {
    this.unbinder = unbinder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View output) {
    this.dialog.onViewClicked(output);
  }
}
