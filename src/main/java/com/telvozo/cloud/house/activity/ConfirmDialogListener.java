/*
 * Dismisses the capture activity's confirm dialog whichever way the dialog completes. Both
 * onSuccess and onFailure only cancel it, and the scan screen stays open.
 */
package com.telvozo.cloud.house.activity;

import com.telvozo.core.callback.SimpleCallback;

class ConfirmDialogListener implements SimpleCallback{
    final ZxingCaptureActivity activity;

    ConfirmDialogListener(ZxingCaptureActivity activity) {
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
