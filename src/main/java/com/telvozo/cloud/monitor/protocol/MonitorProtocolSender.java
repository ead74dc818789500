/*
 * Sends a monitor request: the JSON text is set as the shared protocol's message, framed with
 * source and target ids, and written over the shared WanConnection.
 */
package com.telvozo.cloud.monitor.protocol;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.core.base.TcpUnvarnishedProtocol;

/**
 * 构造监控相关的请求数据并通过WanConnection发送
 */
public class MonitorProtocolSender {
    public static void send(JSON requestJson, byte[] sourceId, byte[] targetId) {
        WanConnection wanConnection = WanConnection.getInstance();
        TcpUnvarnishedProtocol protocol = TcpUnvarnishedProtocol.getInstance();
        protocol.setMessage(requestJson.toString());
        wanConnection.sendDataAlt(protocol.getRequestData(sourceId,targetId));
    }
}
