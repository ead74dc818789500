/*
 * Callback through which the adapter reports a tap on a device row's delete action.
 */
package com.telvozo.cloud.my.authdevice;

import com.telvozo.cloud.my.entity.AuthDeviceEntity;

public interface DeviceActionListener {

    void onDeviceDelete(AuthDeviceEntity entity);
}
