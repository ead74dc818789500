/*
 * The debounced click handler bound to the countdown dialog's ok button. It forwards each accepted
 * click to CountingConfirmDialog.onViewClicked, where the ok id leads to onSuccess.
 */
package com.telvozo.core.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountingConfirmDialogOkListener extends DebouncingOnClickListener {
  final CountingConfirmDialogUnbinder unbinder;

  final CountingConfirmDialog dialog;

  CountingConfirmDialogOkListener(CountingConfirmDialogUnbinder unbinder,
      CountingConfirmDialog dialog) {
    this.unbinder = unbinder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View output) {
    this.dialog.onViewClicked(output);
  }
}
