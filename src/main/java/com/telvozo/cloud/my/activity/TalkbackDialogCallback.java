/*
 * Closes the exitDialog of the given HWTalkbackToPhoneSetActivity when an operation reports back,
 * and on failure also finishes that activity.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.core.callback.SimpleCallback;

class TalkbackDialogCallback implements SimpleCallback {
    final HWTalkbackToPhoneSetActivity activity;

    TalkbackDialogCallback(HWTalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.exitDialog.cancel();
    }

    @Override
    public void onFailure() {
        activity.exitDialog.cancel();
        activity.finish();
    }
}
