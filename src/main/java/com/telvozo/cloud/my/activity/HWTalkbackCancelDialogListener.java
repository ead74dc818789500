/*
 * Confirm-dialog handler for HWTalkbackToPhoneSetActivity. onSuccess only closes confirmDialog.
 * onFailure closes it, calls syncPhone(2) and clears inputPhone.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.core.callback.SimpleCallback;

class HWTalkbackCancelDialogListener implements SimpleCallback {
    final HWTalkbackToPhoneSetActivity activity;

    HWTalkbackCancelDialogListener(HWTalkbackToPhoneSetActivity activity) {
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
        // inputPhone is cleared only after syncPhone(2) has been called.
        this.activity.inputPhone = "";
    }
}
