/*
 * Requests a page of visitor bookings, or a single booking, from the house's property server. The
 * paging and time-range arguments go into a JSON message whose destInfo names the house and the
 * app user. The shared TcpUnvarnishedProtocol frames it with the user's account bytes and the
 * property address, and WanConnection.sendDataAlt sends it.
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
 * Asks the property server for visitor bookings. The reply comes back as the VISITOR_LIST local
 * broadcast and echoes direction: 0 refresh, 1 more after startId, -1 the one record recordId.
 */
public class VisitorRecordSender {

    /**
     * pageSize is sent under the key "number". All seven arguments are sent on every call,
     * whatever the direction is.
     */
    public static void sendVisitorRecordRequest(House house, int pageSize, int direction, long startId,
                                                long recordId, long startTime, long endTime) {
        // A null house sends nothing, so no VISITOR_LIST broadcast follows from this call.
        if (null == house) {
            return;
        }
        byte[] userAccountId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.VISITOR_APPOINTMENT);
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.VISITOR_LIST);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        jsonObject.put("number", pageSize);
        jsonObject.put("direction", direction);
        jsonObject.put("startId", startId);
        jsonObject.put("recordId", recordId);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        // Uses the same appId rule as the booking request: account id plus 16^12. For example,
        // account 12 gives 281474976710668.
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString());
        jsonObject.put("destInfo", destInfo);

        // setMessage has to run before getRequestData on the shared instance, because the frame is
        // built from the message stored last.
        TcpUnvarnishedProtocol protocol = TcpUnvarnishedProtocol.getInstance();
        protocol.setMessage(jsonObject.toString());
        WanConnection.getInstance().sendDataAlt(protocol.getRequestData(userAccountId, targetId));
    }
}
