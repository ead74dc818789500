/*
 * Delete action from the device list: it remembers the device in selectedDevice and then opens
 * confirmDialog.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.cloud.my.authdevice.DeviceActionListener;
import com.telvozo.cloud.my.entity.AuthDeviceEntity;

class LoginSecurityDeviceSelectListener implements DeviceActionListener {
    final LoginSecurityActivity activity;

    LoginSecurityDeviceSelectListener(LoginSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceDelete(AuthDeviceEntity device) {
        // selectedDevice is set before the dialog opens because the unbind handler reads it on
        // confirm.
        this.activity.selectedDevice = device;
        this.activity.confirmDialog.show();
    }
}
