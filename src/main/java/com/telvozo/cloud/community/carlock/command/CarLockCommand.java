package com.telvozo.cloud.community.carlock.command;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.core.base.TcpUnvarnishedProtocol;

/**
 * Sets the JSON text on the shared protocol instance, then builds the request bytes from
 * sourceId and targetId and sends them over the WAN connection.
 */
public class CarLockCommand {

    public static void send(JSON json, byte[] sourceId, byte[] targetId) {
        WanConnection mConnection = WanConnection.getInstance();
        TcpUnvarnishedProtocol csp = TcpUnvarnishedProtocol.getInstance();
        csp.setMessage(json.toString());
        byte[] writeBuffer = csp.getRequestData(sourceId, targetId);
        mConnection.sendDataAlt(writeBuffer);
    }
}
