package com.telvozo.core.dialog;

import com.telvozo.core.ui.IntCallback;

class PositionListener implements IntCallback {
    final ChoiceDialog owner;

    PositionListener(ChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int position) {
        this.owner.selectedPosition = position;
        this.owner.updateView();
    }
}
