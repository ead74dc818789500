/*
 * Alarm types whose ordinals follow the Chinese comment's numbering, from 0 for NONE to 9 for
 * BODY.
 */
package com.melsatra.jnisdk;

/**
 * 报警设备类型：0-无、1-红外传感器1、2-红外传感器2、3-红外传感器3、4-紧急报警、
 * 5-门磁报警、6-设备上线、7-设备下线、8-可视对讲报警 9-人体传感器
 */
public enum InfoDevice$AlarmType_e {
	AlarmType_NONE , 
	AlarmType_DI1, 
	AlarmType_DI2,
	AlarmType_DI3,
	AlarmType_BTNE , 
	AlarmType_BTNB,
	AlarmType_ONLINE,
	AlarmType_OFFLINE,
	AlarmType_CALL,
	AlarmType_BODY;

	InfoDevice$AlarmType_e() {
	}
}
