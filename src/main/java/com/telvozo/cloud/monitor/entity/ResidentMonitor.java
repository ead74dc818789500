/*
 * Plain record of a resident monitor: device, online flag, name, neighNo and stream URL.
 */
package com.telvozo.cloud.monitor.entity;

import com.telvozo.core.base.UserRecord;

public class ResidentMonitor extends UserRecord {
    public String deviceId;
    public int online;
    public String monitorName;
    public String neighNo;
    public String appStreamUrl;
}
