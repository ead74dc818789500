package com.telvozo.cloud.phone.protocol;

import com.telvozo.core.common.TelvozoType;

import java.nio.ByteBuffer;

/**
 * The logon handshake with the indoor unit on the LAN, in FrameCodec's frame: the unit asks with
 * an APP_LOGON frame, the app answers with one whose body is the SIP user (20 bytes) and password
 * (32 bytes), zero-padded.
 */
public class SessionFrameCodec {

    public static byte[] encodePacket(String sipUser, String sipPwd, int seq) {
        ByteBuffer body = ByteBuffer.allocate(20 + 32);
        body.put(fixed(sipUser, 20));
        body.put(fixed(sipPwd, 32));
        return FrameCodec.encode(TelvozoType.ProtocolCmd.APP_LOGON, seq, new byte[8], body.array());
    }

    public static boolean parseSessionReply(byte[] data) {
        return FrameCodec.body(data, TelvozoType.ProtocolCmd.APP_LOGON) != null;
    }

    private static byte[] fixed(String text, int length) {
        byte[] out = new byte[length];
        if (text != null) {
            byte[] bytes = text.getBytes();
            System.arraycopy(bytes, 0, out, 0, Math.min(bytes.length, length));
        }
        return out;
    }
}
