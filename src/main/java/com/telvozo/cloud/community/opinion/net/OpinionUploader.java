/*
 * Sends a fastjson value as text over the shared WAN connection. The message is set on the shared
 * protocol instance, framed with the source and target ids, and then sent.
 */
package com.telvozo.cloud.community.opinion.net;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.core.base.TcpUnvarnishedProtocol;

public class OpinionUploader {
    public static void sendJson(JSON json, byte[] sourceId, byte[] targetId) {
        WanConnection connection = WanConnection.getInstance();
        TcpUnvarnishedProtocol protocol = TcpUnvarnishedProtocol.getInstance();
        // The message has to be set before getRequestData, which builds the request from the
        // protocol's current message.
        protocol.setMessage(json.toString());
        connection.sendDataAlt(protocol.getRequestData(sourceId, targetId));
    }

}
