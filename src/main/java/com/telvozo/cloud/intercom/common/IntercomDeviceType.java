package com.telvozo.cloud.intercom.common;

import android.text.TextUtils;

import com.telvozo.core.common.TelvozoType;

/**
 * Device type of an intercom peer from its device address: 0x0306 (774) for a management centre
 * (supervisor), else 0x0304 (772), a door station.
 */
public class IntercomDeviceType {

    public static final int DOOR_STATION = 0x0304;
    public static final int SUPERVISOR = 0x0306;

    public static int getDeviceType(String deviceAddr) {
        if (!TextUtils.isEmpty(deviceAddr) && deviceAddr.startsWith(TelvozoType.DeviceType.SUPERVISOR)) {
            return SUPERVISOR;
        }
        return DOOR_STATION;
    }
}
