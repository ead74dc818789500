/*
 * Holds one main video monitor record and picks its display name: remarkName first, then
 * deviceName, then a name built from deviceNo and a string resource.
 */
package com.telvozo.cloud.monitor.entity;

import android.text.TextUtils;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.core.base.UserRecord;

import java.math.BigDecimal;

public class MainVideoMonitor extends UserRecord {

    public BigDecimal neighNo; //小区号
    public String deviceAddr;//设备所在地址
    public long deviceId;//设备ID
    public String deviceName;//设备名称
    public String deviceNo;//设备号
    public int isOpened;
    public String remarkName;//备注名称
    public String deviceMark;//设备标识

    public String sn;//sn号

    public String getName() {
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        return getDeviceName();
    }

    public String getDeviceName() {
        if (!TextUtils.isEmpty(deviceName)) {
            return deviceName;
        }
        // Example: with deviceName empty and deviceNo "0123456789" (ten characters), the result is
        // the resource text plus "67", its seventh and eighth characters; any other non-empty
        // deviceNo is returned alone, and an empty one leaves just the resource text.
        String deviceName = CloudApplication.getContext().getString(R.string.property_management_center);
        if (!TextUtils.isEmpty(deviceNo)) {
            if (deviceNo.length() == 10) {
                deviceName = deviceName + deviceNo.substring(deviceNo.length() - 4, deviceNo.length() - 2);
            } else {
                deviceName = deviceNo;
            }
        }
        return deviceName;
    }
}
