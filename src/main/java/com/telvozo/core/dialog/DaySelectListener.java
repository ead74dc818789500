/*
 * Writes the day picker's index into the dialog's selectedDay and refreshes the summary so it
 * shows the new day.
 */
package com.telvozo.core.dialog;

import com.telvozo.core.ui.IntCallback;

class DaySelectListener implements IntCallback {
    final ChoiceDialog owner;

    DaySelectListener(ChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int value) {
        this.owner.selectedDay = value;
        this.owner.updateView();
    }
}
