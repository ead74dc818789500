/*
 * Holds one queued Bluetooth connection request: the target address, the request type and the
 * device type. mUnlockOption and mIsClick are not set by the constructor and start at 0 and false.
 */
package com.telvozo.cloud.access.entity;

public class BtConnetRequest {
    public byte mRequsetType;
    public byte mDeviceType;
    public String mDeviceAddr;
    public int mUnlockOption;
    public boolean mIsClick;

    public BtConnetRequest(String deviceAddr, byte requsetType, byte deviceType) {
        this.mDeviceAddr = deviceAddr;
        this.mRequsetType = requsetType;
        this.mDeviceType = deviceType;
    }
}
