/*
 * Stored entity for a video monitor: neighName, device and monitor numbers, and SIP credentials.
 */
package com.telvozo.cloud.monitor.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

@Entity
public class VideoMonitor extends UserRecord {

    public String neighName;//小区名称

    public String deviceNo;//设备号

    public String monitorNo;//监控编号

    public String sipUser;//SIP用户名

    public String sipPassword;//SIP密码
}
