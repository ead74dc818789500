/*
 * Singleton protocol that sends a text message as the frame body under the
 * TCP_UNVARNISHED_TRANSMISSION command; setMessage must be called before execute.
 */
package com.telvozo.core.base;

import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AppLog;

/** 协议名：TCP透传协议 */
public class TcpUnvarnishedProtocol extends BaseProtocol {

    protected static BaseProtocol instance = null;    // 单例对象

    private String message;                         // 需要发送的消息

    private TcpUnvarnishedProtocol() {
        command = TelvozoType.ProtocolCmd.TCP_UNVARNISHED_TRANSMISSION;
    }

    /** 获取实例对象 */
    public static synchronized TcpUnvarnishedProtocol getInstance() {
        if (instance ==null) {
            instance = new TcpUnvarnishedProtocol();
        }

        return ((TcpUnvarnishedProtocol) instance);
    }


    @Override
    protected boolean buildBody() {
        // 生成Body内容
        body = message.getBytes();
        return true;
    }


    private final String tag = "TcpUnvarnishedTransmissionProtocol";


    public void setMessage(String message) {
        AppLog.info2(tag, message);
        this.message = message;
    }
}
