package com.telvozo.cloud.home.protocol;

import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.common.TelvozoType.ProtocolCmd;

/**
 * 类描述 : 心跳协议
 */
public class HeartbeatProtocol extends BaseProtocol {

    protected static BaseProtocol instance = null;
    private final String protocolName = "HeartbeatProtocol";

    /**
     * Heartbeat adds no body fields; only the command is set, and getInstance hands out one shared
     * instance.
     */
    private HeartbeatProtocol() {
        command = ProtocolCmd.HEARTBEAT;
    }

    public synchronized static HeartbeatProtocol getInstance() {
        if (null == instance) {
            instance = new HeartbeatProtocol();
        }
        return (HeartbeatProtocol) instance;
    }

}
