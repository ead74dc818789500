/*
 * Like the cancel and reset handlers of HWTalkbackToPhoneSetActivity, onFailure closes
 * confirmDialog and calls syncPhone(2).
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.core.callback.SimpleCallback;

/**
 * Confirm-dialog handler for withdrawing the submitted phone number. onSuccess only closes the dialog.
 */
class HWTalkbackWithdrawDialogListener implements SimpleCallback {
    final HWTalkbackToPhoneSetActivity activity;

    HWTalkbackWithdrawDialogListener(HWTalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.confirmDialog.cancel();
    }

    @Override
    public void onFailure() {
        this.activity.confirmDialog.cancel();
        this.activity.syncPhone(2);
        // Unlike the cancel and reset handlers, inputPhone is refilled from the text now in
        // phoneEdit instead of being cleared.
        this.activity.inputPhone = this.activity.phoneEdit.getText().toString();
    }
}
