// Stand-in for the DongDong SDK's InfoWifi (vendor jar): one Wi-Fi network a device sees.
package com.melsatra.jnisdk;

public class InfoWifi {
	public String ssid;
	public int signal;
	public int encryptType;

	public InfoWifi(String ssid, int signal, int encryptType) {
		this.ssid = ssid;
		this.signal = signal;
		this.encryptType = encryptType;
	}
}
