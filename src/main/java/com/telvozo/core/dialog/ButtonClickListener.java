package com.telvozo.core.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final ChoiceDialog owner;

    ButtonClickListener(ChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onButtonClick();
    }
}
