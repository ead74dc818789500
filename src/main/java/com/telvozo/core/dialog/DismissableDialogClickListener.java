/*
 * A click listener that dismisses the ChoiceDialog it was given whenever its view is clicked.
 */
package com.telvozo.core.dialog;

import android.view.View;

class DismissableDialogClickListener implements View.OnClickListener {
  final ChoiceDialog dialog;

  DismissableDialogClickListener(ChoiceDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View output) {
    this.dialog.dismiss();
  }
}
