/*
 * The debounced handler on MyDialog's cancel button. Each click it passes on goes to
 * MyDialog.onViewClicked, which reports onSuccess.
 */
package com.telvozo.core.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyDialogCancelListener extends DebouncingOnClickListener {
  final MyDialogUnbinder unbinder;

  final MyDialog dialog;

  MyDialogCancelListener(MyDialogUnbinder unbinder, MyDialog dialog) {
    this.unbinder = unbinder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View output) {
    this.dialog.onViewClicked(output);
  }
}
