/*
 * The debounced handler ButterKnife attaches to the edit dialog's cancel button. Each click it
 * lets through goes to EditConfirmDialog.onViewClicked, which calls the callback's onEmpty.
 */
package com.telvozo.core.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditConfirmDialogCancelListener extends DebouncingOnClickListener {
  final EditConfirmDialogUnbinder unbinder;

  final EditConfirmDialog dialog;

  EditConfirmDialogCancelListener(EditConfirmDialogUnbinder unbinder, EditConfirmDialog dialog) {
    this.unbinder = unbinder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View output) {
    this.dialog.onViewClicked(output);
  }
}
