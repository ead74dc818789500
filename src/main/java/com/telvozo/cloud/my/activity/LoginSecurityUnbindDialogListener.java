/*
 * Confirm-dialog handler for unbinding a device. onSuccess only closes confirmDialog. onFailure
 * closes it and calls cancelAuth.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.core.callback.SimpleCallback;

class LoginSecurityUnbindDialogListener implements SimpleCallback {
    final LoginSecurityActivity activity;

    LoginSecurityUnbindDialogListener(LoginSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.confirmDialog.cancel();
    }

    @Override
    public void onFailure() {
        this.activity.confirmDialog.cancel();
        // This reads selectedDevice, which the device-select listener sets, so it must be non-null
        // here.
        this.activity.cancelAuth(this.activity.selectedDevice.appTerminalId);
    }
}
