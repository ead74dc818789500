/*
 * Positive-button handler of the removal dialog; it reaches the activity through the owning click
 * listener and calls deleteMember.
 */
package com.telvozo.cloud.house.activity;

import android.content.DialogInterface;

class RemoveHouseConfirmListener implements DialogInterface.OnClickListener {

    final RemoveHouseClickListener owner;

    RemoveHouseConfirmListener(RemoveHouseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 解绑
        owner.activity.deleteMember();
    }
}
