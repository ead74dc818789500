package com.telvozo.cloud.monitor.protocol;

import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.common.TelvozoType;

public class RetrieveMonitorProtocol extends BaseProtocol {

    private final String protocolName = "RetrieveMonitorProtocol";

    /**
     * Private, so instances come only from getInstance, and the command is always RETRIEVE_MONLIST.
     */
    private RetrieveMonitorProtocol() {

        command = TelvozoType.ProtocolCmd.RETRIEVE_MONLIST;
    }

    /**
     * Returns a new instance on every call.
     */
    public synchronized static RetrieveMonitorProtocol getInstance() {
        return new RetrieveMonitorProtocol();
    }
}
