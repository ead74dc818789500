/*
 * Sends a transfer-number change for the most recent house over the WAN connection. The caller
 * passes the operation code and number, which are added to the same command as the query sender
 * plus the house serial and derived app ID. The JSON goes onto the shared TcpUnvarnishedProtocol
 * instance, which builds the request bytes with the account-derived key and the property address
 * bytes.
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

public class TransferSyncSender {

    /**
     * 发送转呼同步消息
     *
     * @param syncType  转呼操作
     * @param callPhone 转呼号码
     */
    public static void send(int syncType, String callPhone) {
        // A last house is required, because its propertyAddr and deviceNo are read directly.
        House lastHouse = HouseDao.getInstance().getLastHouse();
        // 密钥
        byte[] keys = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
        // 物业地址转字节数组
        byte[] addrs = ByteUtils.hexToBytes(lastHouse.propertyAddr);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmdType", TelvozoType.ProtocolCmdType.TRANSFER_PHONE);
        // 1 marks a sync; TransferQuerySender sends 2 under the same cmdType.
        jsonObject.put("operateType", TelvozoType.ProtocolOperateType.TRANSFER_PHONE_SYNC);
        jsonObject.put("version", 1);
        // 目标信息
        JSONObject destInfo = new JSONObject();
        destInfo.put("homeNo", CommonUtils.formatSerial(lastHouse.deviceNo));
        // Same derivation as in TransferQuerySender: account ID plus 16^12, e.g. "5" gives
        // "281474976710661".
        destInfo.put("appId", new BigDecimal(User.getInstance().getAccountId()).add(BigDecimal.valueOf(16).pow(12)).toString());
        jsonObject.put("destInfo", destInfo);
        // syncType and callPhone are passed through unchecked, so a null callPhone is sent as the
        // JSON library writes a null.
        jsonObject.put("syncType", syncType);
        // 转呼号码
        jsonObject.put("callPhone", callPhone);
        // 消息体
        TcpUnvarnishedProtocol tcpUnvarnishedProtocol = TcpUnvarnishedProtocol.getInstance();
        // setMessage must come before getRequestData, because the request bytes are built from the
        // message stored on the shared instance.
        tcpUnvarnishedProtocol.setMessage(jsonObject.toString());
        WanConnection.getInstance().sendData(tcpUnvarnishedProtocol.getRequestData(keys, addrs));
    }
}
