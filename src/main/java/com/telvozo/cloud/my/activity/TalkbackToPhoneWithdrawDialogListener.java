/*
 * Confirm-dialog handler for TalkbackToPhoneSetActivity. onSuccess only closes confirmDialog,
 * while onFailure closes it and calls submitTransferPhone(2).
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.core.callback.SimpleCallback;

class TalkbackToPhoneWithdrawDialogListener implements SimpleCallback {
    final TalkbackToPhoneSetActivity activity;

    TalkbackToPhoneWithdrawDialogListener(TalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.confirmDialog.cancel();
    }

    @Override
    public void onFailure() {
        this.activity.confirmDialog.cancel();
        this.activity.submitTransferPhone(2);
        // Unlike the clear and reset handlers, phoneNumber is refilled from phoneEdit's current
        // text rather than emptied.
        this.activity.phoneNumber = this.activity.phoneEdit.getText().toString();
    }
}
