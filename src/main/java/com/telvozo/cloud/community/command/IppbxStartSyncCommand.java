/*
 * Builds a JSON request that carries the locally stored IPPBX start id and sends it over the WAN
 * connection to the house's property address, with the current user's account id as the sender.
 * The sender identity comes from the User singleton and the start id comes from TelvozoPref, both
 * read at call time. The house must be non-null, because its propertyAddr and deviceNo are read
 * with no check.
 */
package com.telvozo.cloud.community.command;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.TcpUnvarnishedProtocol;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;

import java.math.BigDecimal;

/**
 * 同步ippbx startId
 */
public class IppbxStartSyncCommand {

    public static void syncIppbxStartId(House house) {
        byte[] userAccountId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());

        //房屋物理地址
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.TRANSFER_PHONE);
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.GET_CONTACTS);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        //APP的appid为16的12次方加账号id
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString());
        jsonObject.put("destInfo", destInfo);

        jsonObject.put("startId", TelvozoPref.getIPPBXStartId());

        TcpUnvarnishedProtocol sendVanTcpProtocol = TcpUnvarnishedProtocol.getInstance();
        sendVanTcpProtocol.setMessage(jsonObject.toString());
        WanConnection.getInstance().sendDataAlt(sendVanTcpProtocol.getRequestData(userAccountId, targetId));
    }

}
