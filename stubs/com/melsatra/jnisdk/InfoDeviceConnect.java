// Stand-in for the DongDong SDK's InfoDeviceConnect (vendor jar): address of one end of a media connection.
package com.melsatra.jnisdk;

public class InfoDeviceConnect {
	public String ip;
	public int port;

	public InfoDeviceConnect(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
}
