/*
 * Negative-button handler for the house removal dialog; it does nothing, and AlertDialog dismisses
 * itself after the click, so the house stays.
 */
package com.telvozo.cloud.house.activity;

import android.content.DialogInterface;

class RemoveHouseCancelListener implements DialogInterface.OnClickListener {

    final RemoveHouseClickListener owner;

    RemoveHouseCancelListener(RemoveHouseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // default do nothing
    }
}
