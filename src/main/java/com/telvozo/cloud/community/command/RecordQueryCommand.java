/*
 * Asks for one page of history records for a house by sending a JSON query over the WAN connection
 * to the house's property address. pageSize, direction and startId are always sent, while recordId
 * is added only when it is positive. The house must be non-null, since its fields are read with no
 * guard.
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

/**
 * 历史记录查询
 */
public class RecordQueryCommand {

    public static void queryRecords(House house, int pageSize, int direction, long startId, long recordId) {
        //当前登录用户账号id
        byte[] userAccountId = ByteUtils.deviceTypeToBytes(
                "0001", User.getInstance().getAccountId());

        //房屋物理地址
        byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.ANNOUNCEMENT);//历史纪录查询
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.ANNOUNCEMENT_LIST);
        jsonObject.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
        //APP的appid为16的12次方加账号id
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(new BigDecimal(16).pow(12)).toString());
        jsonObject.put("destInfo", destInfo);

        // The page size travels under the protocol's key name "number".
        jsonObject.put("number", pageSize);
        jsonObject.put("direction", direction);
        jsonObject.put("startId", startId);
        // A zero or negative recordId leaves the key out. For example, 0 sends only number,
        // direction and startId, while 15 also adds "recordId":15.
        if (recordId > 0) {
            jsonObject.put("recordId", recordId);
        }

        TcpUnvarnishedProtocol sendVanTcpProtocol = TcpUnvarnishedProtocol.getInstance();
        sendVanTcpProtocol.setMessage(jsonObject.toString());

        //发送透传命令
        WanConnection.getInstance().sendDataAlt(sendVanTcpProtocol.getRequestData(userAccountId, targetId));
    }

}
