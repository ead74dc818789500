package com.telvozo.cloud.community.repair.api;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.core.base.TcpUnvarnishedProtocol;

public class JsonUploader {
    public static void sendJson(JSON json, byte[] sourceId, byte[] targetId) {
        WanConnection connection = WanConnection.getInstance();
        TcpUnvarnishedProtocol requestData = TcpUnvarnishedProtocol.getInstance();
        // The message goes on the shared TcpUnvarnishedProtocol instance first, because the payload is then
        // built from it with the two ids.
        requestData.setMessage(json.toString());

        connection.sendDataAlt(requestData.getRequestData(sourceId, targetId));
    }
}
