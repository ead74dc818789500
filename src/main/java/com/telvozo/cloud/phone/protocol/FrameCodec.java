package com.telvozo.cloud.phone.protocol;

import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * LAN frames to the indoor unit, laid out as core.base.BaseProtocol: header (magic D1 D2 D5,
 * version 2, command 2, frame id 4 LE, ext 1, sub 1, length 4 LE, source id 8, target id 8), body,
 * tail (FF FF and a checksum that makes all bytes sum to 0). The detect/alive frame is a heartbeat
 * to the unit's address; the unit answers it with ext 1 and status 1 as the first body byte.
 */
public class FrameCodec {

    static final byte[] MAGIC = {(byte) 0xD1, (byte) 0xD2, (byte) 0xD5};
    static final int HEADER_LENGTH = 33;
    static final int TAIL_LENGTH = 3;

    public static byte[] encodePacket(String deviceComAddr, int seq) {
        return encode(TelvozoType.ProtocolCmd.HEARTBEAT, seq, address(deviceComAddr), new byte[0]);
    }

    public static boolean isSuccessReply(byte[] data) {
        byte[] body = body(data, TelvozoType.ProtocolCmd.HEARTBEAT);
        return body != null && data[11] == 1 && body.length > 0 && body[0] == 1;
    }

    static byte[] encode(byte[] cmd, int seq, byte[] target, byte[] body) {
        int length = HEADER_LENGTH + body.length + TAIL_LENGTH;
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.put(MAGIC);
        buffer.put(TelvozoConst.PROTOCOL_VER);
        buffer.put(cmd);
        buffer.put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(seq).array());
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(length).array());
        buffer.put(new byte[8]);
        buffer.put(target);
        buffer.put(body);
        buffer.put((byte) 0xFF);
        buffer.put((byte) 0xFF);
        byte sum = 0;
        for (int i = 0; i < length - 1; i++) {
            sum += buffer.get(i);
        }
        buffer.put((byte) -sum);
        return buffer.array();
    }

    /**
     * The body of a whole, valid frame of the given command, or null.
     */
    static byte[] body(byte[] data, byte[] cmd) {
        if (data == null || data.length < HEADER_LENGTH + TAIL_LENGTH
                || !Arrays.equals(Arrays.copyOfRange(data, 0, 3), MAGIC)
                || data[5] != cmd[0] || data[6] != cmd[1]) {
            return null;
        }
        int length = ByteBuffer.wrap(data, 13, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (length != data.length) {
            return null;
        }
        byte sum = 0;
        for (byte b : data) {
            sum += b;
        }
        if (sum != 0) {
            return null;
        }
        return Arrays.copyOfRange(data, HEADER_LENGTH, data.length - TAIL_LENGTH);
    }

    /**
     * The unit's address (hex digits) as the 8-byte target id, right-aligned.
     */
    static byte[] address(String hex) {
        byte[] id = new byte[8];
        if (hex == null) {
            return id;
        }
        String digits = hex.replaceAll("[^0-9A-Fa-f]", "");
        if (digits.length() % 2 == 1) {
            digits = "0" + digits;
        }
        int n = Math.min(digits.length() / 2, 8);
        for (int i = 0; i < n; i++) {
            int from = digits.length() - 2 * (n - i);
            id[8 - n + i] = (byte) Integer.parseInt(digits.substring(from, from + 2), 16);
        }
        return id;
    }
}
