/*
 * Confirm-dialog handler for TalkbackToPhoneSetActivity. onSuccess only closes confirmDialog.
 * onFailure closes it, calls submitTransferPhone(2) and clears phoneNumber.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.core.callback.SimpleCallback;

class TalkbackToPhoneResetDialogListener implements SimpleCallback {
    final TalkbackToPhoneSetActivity activity;

    TalkbackToPhoneResetDialogListener(TalkbackToPhoneSetActivity activity) {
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
        // phoneNumber is cleared only after the submit call.
        this.activity.phoneNumber = "";
    }
}
