/*
 * Sends read and delete status changes for property messages to a house's property address as JSON
 * over the WAN connection. The two static methods build the same envelope: command and operate
 * type, protocol version, and destInfo with the formatted house serial and the derived app id.
 * They differ only in how message ids arrive: one wraps a single long id, the other forwards the
 * caller's list. Both return silently when the house is null, and both take the sender id from the
 * User singleton and the target id from the house.
 */
package com.telvozo.cloud.community.command;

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
import java.util.ArrayList;
import java.util.List;

/**
 * 修改消息状态
 */
public class MessageStatusCommand {

    /**
     * The read and isDelete values are copied as given into the read and delete keys, and nothing
     * here checks their range.
     */
    public static void updateMessageStatus(House house, long messageId, int messageType, int read, int isDelete) {
        // A null house is dropped without sending anything, so the caller gets no sign that
        // nothing went out.
        if (null == house) {
            return;
        }
        byte[] userAccountId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());

        //房屋物理地址
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.READ_DELETE);//修改消息状态
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.READ_DELETE);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        //APP的appid为16的12次方加账号id
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString());
        jsonObject.put("destInfo", destInfo);

        // The single id becomes a one-element list of strings, so 42L turns into ["42"]. This
        // gives the payload the same messageId array shape that updateMessagesStatus sends.
        List<String> messageIds = new ArrayList<>(1);
        messageIds.add(messageId + "");
        jsonObject.put("messageId", messageIds);
        jsonObject.put("messageType", messageType);
        jsonObject.put("read", read);
        jsonObject.put("delete", isDelete);

        TcpUnvarnishedProtocol sendVanTcpProtocol = TcpUnvarnishedProtocol.getInstance();
        sendVanTcpProtocol.setMessage(jsonObject.toString());
        WanConnection.getInstance().sendDataAlt(sendVanTcpProtocol.getRequestData(userAccountId, targetId));
    }

    public static void updateMessagesStatus(House house, List<String> messageIds, int messageType, int read, int isDelete) {
        if (null == house) {
            return;
        }
        byte[] userAccountId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());

        //房屋物理地址
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.READ_DELETE);//修改消息状态
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.READ_DELETE);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        //APP的appid为16的12次方加账号id
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString());
        jsonObject.put("destInfo", destInfo);

        // The caller's list is stored by reference and only serialized when toString runs below,
        // so its contents at that moment are what gets sent.
        jsonObject.put("messageId", messageIds);
        jsonObject.put("messageType", messageType);
        jsonObject.put("read", read);
        jsonObject.put("delete", isDelete);

        TcpUnvarnishedProtocol sendVanTcpProtocol = TcpUnvarnishedProtocol.getInstance();
        sendVanTcpProtocol.setMessage(jsonObject.toString());
        WanConnection.getInstance().sendDataAlt(sendVanTcpProtocol.getRequestData(userAccountId, targetId));
    }
}
