// Stand-in for the DongDong SDK's InfoDevConnectSucc (vendor jar): how a device connection was made.
package com.melsatra.jnisdk;

public class InfoDevConnectSucc {
	public int connectType;
	public String ip;

	public InfoDevConnectSucc(int connectType, String ip) {
		this.connectType = connectType;
		this.ip = ip;
	}
}
