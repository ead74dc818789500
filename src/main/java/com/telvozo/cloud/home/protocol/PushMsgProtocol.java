/*
 * Builds push-message packets as a singleton. sendRequest sets extFlag to 0x01 and delegates to
 * the base getRequestData, and buildHead and buildBody are overridden. The body is the single byte
 * 1. The header carries the 4-byte session id set through setSessionId, and a missing or
 * wrong-length id makes buildHead return false.
 */
package com.telvozo.cloud.home.protocol;

import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.common.TelvozoType.ProtocolCmd;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 类描述 : 推送消息协议
 */
public class PushMsgProtocol extends BaseProtocol {

    protected static BaseProtocol instance = null;
    private final String protocolName = "PushMsgProtocol";
    // 4个字节
    private byte[] sessionId;

    private PushMsgProtocol() {
        command = ProtocolCmd.PUSH_MSG;
    }

    public synchronized static PushMsgProtocol getInstance() {
        if (null == instance) {
            instance = new PushMsgProtocol();
        }
        return (PushMsgProtocol) instance;
    }

    /* 组建消息头 */
    @Override
    protected synchronized boolean buildHead(byte[] sourceId, byte[] targetId) {
        if (null == sessionId || sessionId.length != 4) {
            AppLog.error2(protocolName, "bSessionId invalid, cancel.");
            return false;
        }
        // Header fields are put in wire order; sessionId fills the 4 bytes checked above.
        ByteBuffer head = ByteBuffer.allocate(headLength);
        head.put(HEADER_MAGIC);
        head.put(version);
        head.put(command);
        head.put(sessionId);
        head.put(extFlag);
        head.put(subFlag);
        // body must already be built when this runs. With a head of H bytes and a tail of T bytes,
        // the length is H + T + 1.
        int packageLength = headLength + tailLength + body.length;
        // Only this length is converted with an explicit little-endian order; the other fields are
        // copied as raw bytes.
        head.put(ByteUtils.intToBytes(packageLength, ByteOrder.LITTLE_ENDIAN));
        head.put(sourceId);
        head.put(targetId);
        this.header = head.array();

        return true;
    }

    /* 组建消息正文 */
    @Override
    protected boolean buildBody() {
        // 消息体为单字节1,组建消息头计算包长度时需用到其长度
        this.body = new byte[]{1};
        return true;
    }

    public byte[] sendRequest(byte[] sourceId, byte[] targetId) {
        // extFlag is a shared field, so it is set before delegating, and the header for this
        // request carries 0x01.
        extFlag = 0x01;
        return super.getRequestData(sourceId, targetId);
    }

    public void setSessionId(byte[] bSessionId) {
        this.sessionId = bSessionId;
    }
}
