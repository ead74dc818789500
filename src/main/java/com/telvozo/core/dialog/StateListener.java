package com.telvozo.core.dialog;

import com.telvozo.core.ui.IntCallback;

class StateListener implements IntCallback {
    final ChoiceDialog owner;

    StateListener(ChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int optionSelected) {
        this.owner.selectedState = optionSelected;
    }
}
