/*
 * Builds JSON requests for the alarm and defence protocol and sends them over the shared WAN
 * connection. requestRecords fills in the command, operation, version, a destination block and
 * paging fields. It then wraps the text between a source id derived from the current account and a
 * target id taken from the house. sendJson does the same wrapping for any body with ids the caller
 * supplies. Both use the TcpUnvarnishedProtocol singleton and call setMessage before
 * getRequestData.
 */
package com.telvozo.cloud.community.alarm.command;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.TcpUnvarnishedProtocol;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;

import java.math.BigDecimal;

public class CommandSender {

    /***
     * 发送报警信息请求
     * @param house 楼盘
     * @param num 报警条数
     * @param direction 报警方向
     * @param startId 开始id
     * @param recordId 报警记录id，大于0时才发送
     */
    public static void requestRecords(House house, int num, int direction, long startId, long recordId) {
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        JSONObject root = new JSONObject();
        root.put("cmdType", TelvozoType.ProtocolCmdType.ALARM_DEFENSE);
        root.put("operateType", TelvozoType.ProtocolOperateType.GET_ALARM_RECORD_DETAILS);
        root.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);

        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        // appId is the account id plus 16^12 (2^48), written as a decimal string. For account id 5
        // it is 281474976710661; BigDecimal keeps the sum exact.
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString());
        root.put("destInfo", destInfo);

        root.put("number", num);
        root.put("direction", direction);

        root.put("startId", startId);
        // A recordId of 0 or below leaves the key out of the request entirely.
        if (recordId > 0) {
            root.put("recordId", recordId);
        }

        TcpUnvarnishedProtocol protocol = TcpUnvarnishedProtocol.getInstance();
        protocol.setMessage(root.toString());
        WanConnection.getInstance().sendDataAlt(protocol.getRequestData(sourceId, targetId));
    }

    /***
     * 通用发送接口
     */
    public static void sendJson(JSON body, byte[] sourceId, byte[] targetId) {
        WanConnection connection = WanConnection.getInstance();
        TcpUnvarnishedProtocol protocol = TcpUnvarnishedProtocol.getInstance();
        // This uses the same setMessage-then-getRequestData order as requestRecords, on the same
        // shared protocol instance.
        protocol.setMessage(body.toString());
        connection.sendDataAlt(protocol.getRequestData(sourceId, targetId));
    }
}
