// Stand-in for the TUTK IOTC P2P SDK (com.tutk.IOTC), which no registry serves: session info.
package com.tutk.IOTC;

public class St_SInfo {
    /** 0 P2P, 1 relay, 2 LAN. */
    public byte Mode;
    public String RemoteIP = "";
    public int RemotePort;
    public byte NatType;
}
