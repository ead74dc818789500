/*
 * Quit-dialog handler for TalkbackToPhoneSetActivity. onSuccess only closes quitDialog, while
 * onFailure closes it and finishes the activity.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.core.callback.SimpleCallback;

class TalkbackToPhoneExitDialogListener implements SimpleCallback {
    final TalkbackToPhoneSetActivity activity;

    TalkbackToPhoneExitDialogListener(TalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.quitDialog.cancel();
    }

    @Override
    public void onFailure() {
        // The dialog is dismissed before finish() so it does not outlive the activity's window.
        this.activity.quitDialog.cancel();
        this.activity.finish();
    }
}
