/*
 * Builds frames with the app's own protocol classes and reads them back with BaseProtocol.parse.
 * It checks command, length, EXT flag, status, body, source and target ids, frame id and checksum.
 * A frame one byte short and a zeroed buffer must both be refused.
 */
package com.telvozo.cloud.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvozo.cloud.home.protocol.PushMsgProtocol;
import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.base.TcpUnvarnishedProtocol;
import com.telvozo.core.common.TelvozoType.ProtocolCmd;
import com.telvozo.core.util.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** TCP frames as the app builds them (header, EXT status, body, tail, checksum) read back by BaseProtocol.parse. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolFrameTest {

    /**
     * Adds every byte into a byte, so the sum wraps modulo 256. For example, 0x10 plus 0xF0 gives
     * 0x100, which wraps to 0. A frame whose checksum byte balances the rest sums to 0.
     */
    private static int byteSum(byte[] frame) {
        byte sum = 0;
        for (byte b : frame) {
            sum += b;
        }
        return sum;
    }

    @Test
    public void framesParseBackAndBrokenOnesAreRefused() {
        byte[] src = ByteUtils.deviceTypeToBytes("0001", 1001L);
        byte[] dst = ByteUtils.deviceTypeToBytes("0000", 0L);
        String json = "{\"cmdType\":11259232,\"operateType\":1}";
        TcpUnvarnishedProtocol command = TcpUnvarnishedProtocol.getInstance();
        command.setMessage(json);
        // The JSON goes out as the frame body unchanged, which the UTF-8 comparison after parsing
        // confirms.
        byte[] frame = command.getRequestData(src, dst);

        BaseProtocol p = BaseProtocol.parse(frame);
        assertArrayEquals(ProtocolCmd.TCP_UNVARNISHED_TRANSMISSION, p.command);
        assertEquals(frame.length, p.totalLength);
        assertEquals(0, p.extFlag);
        assertArrayEquals(json.getBytes(StandardCharsets.UTF_8), p.body);
        assertArrayEquals(src, p.sourceId);
        assertArrayEquals(dst, p.targetId);
        assertEquals(0, byteSum(frame));

        // The push acknowledgement: EXT set, so its one byte is the status; the session id sits in the header.
        byte[] session = {1, 2, 3, 4};
        PushMsgProtocol ack = PushMsgProtocol.getInstance();
        ack.setSessionId(session);
        // The acknowledgement frame is built by sendRequest rather than getRequestData, with the
        // session id set beforehand.
        byte[] ackFrame = ack.sendRequest(src, dst);
        BaseProtocol a = BaseProtocol.parse(ackFrame);
        assertArrayEquals(ProtocolCmd.PUSH_MSG, a.command);
        assertEquals(1, a.extFlag);
        assertEquals(1, a.status);
        assertEquals(0, a.body.length);
        assertArrayEquals(session, a.frameId);
        assertEquals(0, byteSum(ackFrame));

        // Dropping the last byte breaks the frame, and parse must return null for it.
        assertNull(BaseProtocol.parse(Arrays.copyOf(frame, frame.length - 1)));
        assertNull(BaseProtocol.parse(new byte[35]));
    }
}
