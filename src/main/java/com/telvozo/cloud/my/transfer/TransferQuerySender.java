/*
 * Sends a request for the transfer phone number of the most recent house over the WAN connection.
 * The key bytes come from the account ID, and the address bytes come from the house's hex property
 * address. The JSON command, whose destination names the house serial and a derived app ID, is set
 * on the shared TcpUnvarnishedProtocol instance. That instance then builds the request bytes.
 */
package com.telvozo.cloud.my.transfer;

import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.push.WanConnection;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.TcpUnvarnishedProtocol;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;

import java.math.BigDecimal;

public class TransferQuerySender {

    /**
     * 发送获取转接手机号请求
     */
    public static void send() {
        // A last house must exist, because its propertyAddr and deviceNo are read directly below.
        House lastHouse = HouseDao.getInstance().getLastHouse();
        // 密钥
        byte[] keys = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        // 物业地址转字节数组
        byte[] addrs = ByteUtils.hexToBytes(lastHouse.propertyAddr);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.TRANSFER_PHONE);
        // 2 marks a query; TransferSyncSender sends 1 under the same cmdType.
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.GET_TRANSFER_PHONE);
        jsonObject.put("version", 1);
        // 目标信息
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(lastHouse.deviceNo));
        // The app ID is the account ID plus 16^12 (281474976710656), kept exact with BigDecimal.
        // For example, account "5" gives "281474976710661".
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(BigDecimal.valueOf(16).pow(12)).toString());
        jsonObject.put("destInfo", destInfo);
        // 消息体
        TcpUnvarnishedProtocol tcpUnvarnishedProtocol = TcpUnvarnishedProtocol.getInstance();
        // The message must be set on the shared protocol instance before getRequestData builds the
        // bytes from it.
        tcpUnvarnishedProtocol.setMessage(jsonObject.toString());
        WanConnection.getInstance().sendData(tcpUnvarnishedProtocol.getRequestData(keys, addrs));
    }
}
