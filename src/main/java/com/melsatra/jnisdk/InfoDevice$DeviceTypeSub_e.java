/*
 * Device sub-types: alarm, linkage and network camera, with ordinals 0 to 2.
 */
package com.melsatra.jnisdk;

public enum InfoDevice$DeviceTypeSub_e {
	DeviceTypeSub_Alarm, // 报警设备
	DeviceTypeSub_Link, // 联动设备
	DeviceTypeSub_IPC; //网络摄像机
	InfoDevice$DeviceTypeSub_e(){}
}
