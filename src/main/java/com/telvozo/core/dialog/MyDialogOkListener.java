/*
 * The debounced handler on MyDialog's ok button. Accepted clicks go to MyDialog.onViewClicked,
 * where the ok id leads to onFailure.
 */
package com.telvozo.core.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyDialogOkListener extends DebouncingOnClickListener {
  final MyDialogUnbinder unbinder;

  final MyDialog dialog;

  MyDialogOkListener(MyDialogUnbinder unbinder, MyDialog dialog) {
    this.unbinder = unbinder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View output) {
    this.dialog.onViewClicked(output);
  }
}
