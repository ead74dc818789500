/*
 * Sends a list of message tag signs to a house's property address as a JSON command over the WAN
 * connection, naming the sender by the current user's account id. It returns without sending when
 * the house is null. When the list is null it leaves out the signs key, so the receiver gets only
 * the envelope.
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
import java.util.List;

/**
 * 发送消息标签
 */
public class SignsCommand {

    public static void sendSigns(House house, List<String> signs) {
        if (null == house) {
            return;
        }
        byte[] userAccountId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());

        //房屋物理地址
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        JSONObject jsonObject = new JSONObject();
        // Unlike the other fields, the command type here is a bare literal rather than a
        // TelvozoType constant; operateType still uses a constant.
        jsonObject.put("cmdType", 11259392);//修改消息标签
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.FUNCTIONAL_AUTHORITY);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        //APP的appid为16的12次方加账号id
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString());
        jsonObject.put("destInfo", destInfo);

        // An empty but non-null list is still sent, as an empty signs array.
        if (null != signs) {
            jsonObject.put("signs", signs);
        }
        TcpUnvarnishedProtocol sendVanTcpProtocol = TcpUnvarnishedProtocol.getInstance();
        sendVanTcpProtocol.setMessage(jsonObject.toString());
        WanConnection.getInstance().sendDataAlt(sendVanTcpProtocol.getRequestData(userAccountId, targetId));
    }
}
