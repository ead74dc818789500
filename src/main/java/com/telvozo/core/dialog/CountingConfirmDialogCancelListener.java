/*
 * The debounced click handler bound to the countdown dialog's cancel button. After its base
 * filters out rapid repeat clicks, it passes the click to CountingConfirmDialog.onViewClicked,
 * which sends onFailure.
 */
package com.telvozo.core.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CountingConfirmDialogCancelListener extends DebouncingOnClickListener {
  final CountingConfirmDialogUnbinder unbinder;

  final CountingConfirmDialog dialog;

  CountingConfirmDialogCancelListener(CountingConfirmDialogUnbinder unbinder,
      CountingConfirmDialog dialog) {
    this.unbinder = unbinder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View output) {
    this.dialog.onViewClicked(output);
  }
}
