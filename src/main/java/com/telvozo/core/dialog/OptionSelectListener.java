package com.telvozo.core.dialog;

import com.telvozo.core.ui.IntCallback;

class OptionSelectListener implements IntCallback {
    final ChoiceDialog owner;

    OptionSelectListener(ChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int value) {
        this.owner.selectedOption = value;
        this.owner.updateView();
    }
}
