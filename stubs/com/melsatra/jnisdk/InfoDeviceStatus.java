// Stand-in for the DongDong SDK's InfoDeviceStatus (vendor jar): online state of one device.
package com.melsatra.jnisdk;

public class InfoDeviceStatus {
	public int dwDeviceID;
	public int dwStatus;

	public InfoDeviceStatus(int dwDeviceID, int dwStatus) {
		this.dwDeviceID = dwDeviceID;
		this.dwStatus = dwStatus;
	}
}
