/*
 * The same forwarding as the cancel handler, but attached to ok. onViewClicked tells the two apart
 * by view id, so both buttons share one method.
 */
package com.telvozo.core.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmDialogOkListener extends DebouncingOnClickListener {
  final ConfirmDialogUnbinder unbinder;

  final ConfirmDialog dialog;

  ConfirmDialogOkListener(ConfirmDialogUnbinder unbinder, ConfirmDialog dialog) {
    this.unbinder = unbinder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View output) {
    this.dialog.onViewClicked(output);
  }
}
