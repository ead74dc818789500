package com.telvozo.cloud.dongdong.manager;

/**
 * Registered through DongDeviceManager.addListener to receive device list events.
 */
public interface DeviceListListener {
    void onDeviceListChange();

    void onDeviceStatusChange(int deviceId);

    void onConnectionLost();
}
