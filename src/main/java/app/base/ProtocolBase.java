package app.base;

import app.call.util.ByteUtils;

import com.telvozo.core.common.TelvozoConst;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A packet of the server link, laid out as core.base.BaseProtocol: header (magic 3, version 2,
 * type 2, frame id 4, flag 1, seq 1, length 4 LE, source id 8, target id 8), payload, and tail
 * (marker FF FF and a checksum that makes all bytes sum to 0).
 */
public class ProtocolBase {

    private static int sequence = 1;

    public byte[] magic = {(byte) 0xD1, (byte) 0xD2, (byte) 0xD5};
    public byte[] version = TelvozoConst.PROTOCOL_VER;
    public byte[] protoType;
    public byte msgFlag = 0x0;
    public byte msgSeq = 0x0;
    public int headerLen = 33;
    public int extraLen = 3;
    public byte[] payload;
    public byte[] packet;
    public byte[] tailMarker = {(byte) 0xFF, (byte) 0xFF};

    protected static synchronized int nextSequence() {
        return sequence++;
    }

    public boolean buildPayload() {
        payload = new byte[0];
        return true;
    }

    public synchronized boolean buildMessage(byte[] sourceId, byte[] targetId) {
        if (sourceId == null || sourceId.length != 8 || targetId == null || targetId.length != 8) {
            return false;
        }
        ByteBuffer buffer = ByteBuffer.allocate(headerLen);
        buffer.put(magic);
        buffer.put(version);
        buffer.put(protoType);
        buffer.put(ByteUtils.toBytes(nextSequence(), ByteOrder.LITTLE_ENDIAN));
        buffer.put(msgFlag);
        buffer.put(msgSeq);
        buffer.put(ByteUtils.toBytes(headerLen + extraLen + payload.length, ByteOrder.LITTLE_ENDIAN));
        buffer.put(sourceId);
        buffer.put(targetId);
        packet = buffer.array();
        return true;
    }

    /**
     * Payload, header and tail as one packet, or null when a part cannot be built.
     */
    public byte[] assemble(byte[] sourceId, byte[] targetId) {
        if (!buildPayload() || !buildMessage(sourceId, targetId)) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(packet.length + payload.length + extraLen);
        buffer.put(packet);
        buffer.put(payload);
        buffer.put(tailMarker);
        byte sum = 0;
        for (int i = 0; i < buffer.position(); i++) {
            sum += buffer.get(i);
        }
        buffer.put((byte) -sum);
        return buffer.array();
    }
}
