/*
 * Cancels ZbarCaptureActivity's confirm dialog when the awaited operation ends, whether it
 * succeeded or failed.
 */
package com.telvozo.cloud.house.activity;

import com.telvozo.core.callback.SimpleCallback;

class ZbarCaptureCallback implements SimpleCallback {

    final ZbarCaptureActivity activity;

    ZbarCaptureCallback(ZbarCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.confirmDialog.cancel();
    }

    @Override
    public void onFailure() {
        activity.confirmDialog.cancel();
    }
}
