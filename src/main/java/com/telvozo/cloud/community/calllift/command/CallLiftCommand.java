/*
 * Builds and sends a remote lift-call request. It derives source and target ids and assembles a
 * fastjson body with the command type, operate type, protocol version, destination and direction.
 * It then hands the body to the shared TCP protocol object, whose request data goes out on the WAN
 * connection.
 */
package com.telvozo.cloud.community.calllift.command;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.TcpUnvarnishedProtocol;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ByteUtils;

import java.math.BigDecimal;

/**
 * 远程呼梯指令
 */

public class CallLiftCommand {

    /**
     * 发送呼梯指令
     */
    public static void sendCallLift(House house,int direction){
        byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());

        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        // appId is the account id plus 16^12 (281474976710656); for account id 42 it is the string
        // 281474976710698.
        BigDecimal physicalId = new BigDecimal(User.getInstance().getAccountId());
        BigDecimal maxPower = new BigDecimal(16).pow(12);
        physicalId = physicalId.add(maxPower);

        JSONObject object = new JSONObject();
        object.put("cmdType",0xABCD60);
        object.put("operateType",TelvozoType.ProtocolOperateType.CALL_LIFT);
        object.put("version",TelvozoConst.PROPERTY_AGREEMENT_VERSION);

        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        destInfo.put("appId",physicalId.toString());
        object.put("destInfo",destInfo);
        object.put("direction",direction);

        // setMessage and getRequestData are called back to back on the same shared instance, so
        // the body set here is the one in place when the request data is fetched.
        TcpUnvarnishedProtocol protocol = TcpUnvarnishedProtocol.getInstance();
        protocol.setMessage(object.toString());
        WanConnection.getInstance().sendDataAlt(protocol.getRequestData(sourceId,targetId));
    }
}
