/*
 * Stores the start hour picker's index, which equals the hour, in startHour and refreshes the
 * summary text.
 */
package com.telvozo.core.dialog;

import com.telvozo.core.ui.IntCallback;

class StartHourListener implements IntCallback {
    final ChoiceDialog owner;

    StartHourListener(ChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int position) {
        this.owner.startHour = position;
        this.owner.updateView();
    }
}
