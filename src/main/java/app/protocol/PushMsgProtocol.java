/*
 * Builds a push message with a one-byte payload of 0x01. buildMessage writes the header into
 * packet in a fixed order: magic, version, protoType, the 4-byte sessionId, msgFlag, msgSeq, the
 * little-endian total length, then the source and target IDs. packWithFlag sets msgFlag to 0x01
 * before calling the base class's assemble.
 */
package app.protocol;

import app.base.ProtocolBase;
import app.constant.ProtocolTypes;
import app.call.util.ByteUtils;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PushMsgProtocol extends ProtocolBase {

    public byte[] sessionId;

    public PushMsgProtocol(ProtocolContext ctx) {

        protoType = ProtocolTypes.PUSH_MSG;
    }

    public static synchronized PushMsgProtocol getInstance() { // 单例模式

        return PushMsgProtocolHolder.instance;
    }

    /**
     * 把头部和传入的数据装进packet
     *
     * @param sourceId
     * @param targetId
     */
    @Override
    public synchronized boolean buildMessage(byte[] sourceId, byte[] targetId) {

        if (this.sessionId == null || this.sessionId.length != 4) {
            IntercomLogUtils.e("PushMsgProtocol", "bSessionId invalid, cancel.");
            return false;
        }

        // The buffer holds exactly headerLen bytes, so if the fields below exceed it, put throws
        // BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(headerLen);

        buffer.put(magic);
        buffer.put(version);
        buffer.put(protoType);
        buffer.put(this.sessionId);
        buffer.put(msgFlag);
        buffer.put(msgSeq);
        // The total counts header, extra and payload, so a 1-byte payload gives headerLen +
        // extraLen + 1; a null payload throws here.
        buffer.put(ByteUtils.toBytes(headerLen + extraLen + payload.length, ByteOrder.LITTLE_ENDIAN));
        buffer.put(sourceId);
        buffer.put(targetId);

        packet = buffer.array();
        return true;
    }

    public byte[] packWithFlag(byte[] sourceId, byte[] targetId) {
        // msgFlag stays 0x01 on this shared instance for any later build.
        msgFlag = (byte) 0x01;
        return super.assemble(sourceId, targetId);
    }

    @Override
    public boolean buildPayload() {

        payload = new byte[] { 0x01 };
        return true;
    }
}
