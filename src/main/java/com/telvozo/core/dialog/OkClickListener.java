/*
 * Forwards a click on the OK button to the dialog's onOkClick, which builds and delivers the
 * result.
 */
package com.telvozo.core.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final ChoiceDialog owner;

    OkClickListener(ChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onOkClick();
    }
}
