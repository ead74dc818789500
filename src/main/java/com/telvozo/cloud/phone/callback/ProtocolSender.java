/*
 * Builds a JSON bindMonitor command from the device number, SIP user, monitor number and the
 * current account id. It frames the command with the shared TcpUnvarnishedProtocol instance and
 * hands the bytes to WanConnection.sendDataAlt.
 */
package com.telvozo.cloud.phone.callback;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.core.base.TcpUnvarnishedProtocol;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;

/**
 * Asks the server, over the TCP link, to bind the app's SIP user to a monitor of a device, so the
 * device's calls for that monitor reach the app.
 */
public class ProtocolSender {

    private static final String TAG = "ProtocolSender";

    /**
     * Forwards to the four-argument overload, which builds and sends the request.
     */
    public static void sendBindRequest(Context context, String deviceNo, String sipUser, String monitorNo,
                                       SendCallback callback) {
        sendBindRequest(deviceNo, sipUser, monitorNo, callback);
    }

    public static void sendBindRequest(String deviceNo, String sipUser, String monitorNo, SendCallback callback) {
        JSONObject body = new JSONObject();
        body.put("cmd", "bindMonitor");
        body.put("deviceNo", deviceNo);
        body.put("sipUser", sipUser);
        body.put("monitorNo", monitorNo);
        body.put("accountId", User.getInstance().getAccountId());
        AppLog.info2(TAG, "sendBindRequest: " + body.toJSONString());
        // setMessage must come before getRequestData, because getRequestData frames the message
        // last set on this shared instance.
        TcpUnvarnishedProtocol protocol = TcpUnvarnishedProtocol.getInstance();
        protocol.setMessage(body.toJSONString());
        // The key bytes come from the username bytes, and the address bytes come from deviceNo
        // read as hex.
        byte[] data = protocol.getRequestData(CommonUtils.getUsernameBytes(), ByteUtils.hexToBytes(deviceNo));
        // A null frame sends nothing and nothing reports it.
        if (data != null) {
            WanConnection.getInstance().sendDataAlt(data);
        }
    }
}
