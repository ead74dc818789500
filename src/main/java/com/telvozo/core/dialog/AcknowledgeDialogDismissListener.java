/*
 * This is the default button handler for AcknowledgeDialog: every click on the attached view
 * dismisses the dialog it holds.
 */
package com.telvozo.core.dialog;

import android.view.View;

class AcknowledgeDialogDismissListener implements View.OnClickListener {
  final AcknowledgeDialog dialog;

  AcknowledgeDialogDismissListener(AcknowledgeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View output) {
    this.dialog.dismiss();
  }
}
