/*
 * Sends a visitor booking for a house to that house's property server over the WAN connection. The
 * booking fields go into a JSON message whose destInfo names the house and the app user. The
 * shared TcpUnvarnishedProtocol wraps that message with the user's account bytes and the property
 * address, and sendDataAlt sends the frame.
 */
package com.telvozo.cloud.community.visitorappointment.request;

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

/**
 * Books a visitor with the property server. The reply comes back as the ADD_VISITOR local
 * broadcast; the face and plate registration results follow as a push.
 */
public class VisitorAppointmentSender {

    public static void sendVisitorAppointment(House house, long startTime, long endTime, String visitorName,
                                              String carNo, String picture, String extraInfo) {
        // With no house nothing is sent and no error is raised, so this call produces no
        // ADD_VISITOR reply.
        if (null == house) {
            return;
        }
        byte[] userAccountId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        // The target is the house's propertyAddr, read as hex.
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.VISITOR_APPOINTMENT);
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.ADD_VISITOR);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        jsonObject.put("visitorName", visitorName);
        jsonObject.put("carNo", carNo);
        jsonObject.put("picture", picture);
        jsonObject.put("extraInfo", extraInfo);
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        // appId is the account id plus 16^12 = 281474976710656, summed in BigDecimal so it cannot
        // overflow a long. For example, account 5 gives 281474976710661.
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString());
        jsonObject.put("destInfo", destInfo);

        // The protocol is one shared instance. setMessage must come before getRequestData, which
        // builds the frame from the stored message.
        TcpUnvarnishedProtocol protocol = TcpUnvarnishedProtocol.getInstance();
        protocol.setMessage(jsonObject.toString());
        WanConnection.getInstance().sendDataAlt(protocol.getRequestData(userAccountId, targetId));
    }
}
