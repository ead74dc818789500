// Stand-in for the TUTK IOTC P2P SDK (com.tutk.IOTC), which no registry serves: extended session info.
package com.tutk.IOTC;

public class St_SInfoEx {
    public byte Mode;
    public byte LocalNatType;
    public byte RemoteNatType;
}
