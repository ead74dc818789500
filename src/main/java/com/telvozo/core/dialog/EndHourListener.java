/*
 * Writes the end hour picker's index into endHour; the summary is not refreshed because it shows
 * no end hour.
 */
package com.telvozo.core.dialog;

import com.telvozo.core.ui.IntCallback;

class EndHourListener implements IntCallback {
    final ChoiceDialog owner;

    EndHourListener(ChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int hour) {
        this.owner.endHour = hour;
    }
}
