/*
 * Builds the one-byte body of the parameter request command. setRequestType stores the value on
 * the shared singleton, and buildBody copies it into body only when it is exactly one byte long.
 * Otherwise buildBody logs an error and returns false.
 */
package com.telvozo.cloud.access.protocol;

import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.common.TelvozoType.ProtocolCmd;
import com.telvozo.core.util.AppLog;

import java.nio.ByteBuffer;

public class RequestParameProtocol extends BaseProtocol{

    private final String tag = "RequestParameProtocol";
    protected static BaseProtocol instance;
    private byte[] requestType;

    private RequestParameProtocol() {
        command = ProtocolCmd.REQUEST_PARAME;
        headLength = 27;
    }

    /**
     * 获取协议单例
     *
     * @return 协议单例
     */
    public static synchronized RequestParameProtocol getInstance() {
        // Created lazily under the class lock, so every caller shares one instance and the
        // requestType that was set last.
        if (instance == null){
            instance = new RequestParameProtocol();
        }
        return (RequestParameProtocol) instance;
    }

    /**
     * 构造body
     *
     * @return 是否构造成功
     */
    @Override
    protected boolean buildBody() {
        if (requestType == null || requestType.length != 1) {
            AppLog.error2(tag,"field 'requestType' invalid");
            return false;
        }
        ByteBuffer buffer = ByteBuffer.allocate(1);
        buffer.put(requestType);
        body = buffer.array();
        return true;
    }

    public void setRequestType(byte[] requestType) {
        this.requestType = requestType;
    }
}
