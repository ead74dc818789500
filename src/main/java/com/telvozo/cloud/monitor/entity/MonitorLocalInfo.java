/*
 * Stored entity holding a monitor's local remarkName and coverImg, together with its deviceId,
 * neighNo and type.
 */
package com.telvozo.cloud.monitor.entity;

import com.telvozo.core.base.UserRecord;

import io.objectbox.annotation.Entity;

/**
 * 监控本地封面图数据库对应的实体类
 */

@Entity
public class MonitorLocalInfo extends UserRecord {

	public String remarkName;//备注名称

	public String deviceId;

	public String neighNo;

	public String coverImg;//封面图

	public int type;//设备类型
}
