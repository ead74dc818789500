/*
 * The debounced handler on the edit dialog's ok button. Accepted clicks go to
 * EditConfirmDialog.onViewClicked, which reads the field text, trims it and passes it to onResult.
 */
package com.telvozo.core.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditConfirmDialogOkListener extends DebouncingOnClickListener {
  final EditConfirmDialogUnbinder unbinder;

  final EditConfirmDialog dialog;

  EditConfirmDialogOkListener(EditConfirmDialogUnbinder unbinder, EditConfirmDialog dialog) {
    this.unbinder = unbinder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View output) {
    this.dialog.onViewClicked(output);
  }
}
