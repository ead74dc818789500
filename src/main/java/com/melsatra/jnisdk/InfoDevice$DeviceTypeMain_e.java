/*
 * Main device types. Ordinals 0 and 1 match the wDeviceMainType codes noted in InfoDevice.
 */
package com.melsatra.jnisdk;

public enum InfoDevice$DeviceTypeMain_e {
	DeviceTypeMain_GM8126 , 
	DeviceTypeMain_AK3918;
	InfoDevice$DeviceTypeMain_e(){}
}
