/*
 * Device group types. Ordinal 0 is normal and 1 is linkage, as noted for dwGroupType.
 */
package com.melsatra.jnisdk;

// 设备组类型：0-普通设备、1-联动设备
public enum InfoDevice$GroupType_e {
	GroupType_Normal, 
	GroupType_Link;
	InfoDevice$GroupType_e(){}
}
