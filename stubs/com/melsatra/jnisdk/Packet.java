// Stand-in for the DongDong SDK's Packet (vendor jar): builds the tunnel command that opens a door.
package com.melsatra.jnisdk;

public class Packet {

	public native byte[] packetUnlock();
}
