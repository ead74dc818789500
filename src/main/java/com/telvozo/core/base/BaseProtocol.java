/*
 * Builds and parses frames for a binary TCP protocol: a 33-byte header, a body that subclasses
 * produce by overriding buildBody, and a 3-byte footer made of a tail marker and a checksum.
 * execute builds the body, then the header, then the footer, joins them, and sends the bytes
 * through RemoteService's passThrough call. The reply goes to ProtocolCallback, which reads the
 * listener stored on this object. parse works the other way, splitting a received frame into the
 * same fields on a fresh instance. The frame sequence counter is static and shared by all
 * instances.
 */
package com.telvozo.core.base;

import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.activity.BaseActivity;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * TCP协议基类
 */
public class BaseProtocol {

    /** 用户通过TCP收发信息需要的信息均封装到协议中，协议包括Header、Body、Tail_Marker、Checksum等字段。 */
    /** Header(33)=Header Magic(3)+Agreement Version Number(2)+Command ID(2)+Frame ID(4)+EXT(1)+SUB(1)
     * +Length(4)+Source ID(8)+Target ID(8) */
    /** Tail(3)=Tail Marker(2)+CheckSum(1) */
    protected int headLength = 33;                  // Header(33) = 3 + 2 + 2 + 4 + 1 + 1 + 4 + 8 + 8
    protected int tailLength = 3;                   // Footer(3) = Tail Marker(2) + CheckSum(1)
    /**
     * Smallest reply ProtocolCallback accepts: 33 header + 3 tail + 1 status byte = 37.
     */
    protected int minLength = headLength + tailLength + 1;

    /* HEADER_MAGIC(3 BYTE) = 0xD1D2D5 */
    public static final byte[] HEADER_MAGIC = new byte[] {(byte) 0xD1, (byte) 0xD2, (byte) 0xD5};  // Header Magic

    /* VERSION(2 BYTE)，协议版本 */
    public byte[] version = TelvozoConst.PROTOCOL_VER;     //协议版本

    /**
     * Two bytes, assigned by subclasses such as in their constructor; buildHead throws
     * NullPointerException if it is still null when put into the buffer.
     */
    public byte[] command;          // 命令ID
    /**
     * Shared by every instance; nextSequence hands out 1, 2, 3 and so on, and wraps to negative
     * after Integer.MAX_VALUE.
     */
    private static int sequence        = 0x0001;    // 帧序列数
    public int totalLength;         // 总长度

    /** EXT, 扩展标识：为1时数据包含响应状态 */
    public byte extFlag = 0x0;

    /* SUB, 子标识 */
    public byte subFlag = 0x0;

    // Body
    public int bodyLength;
    public byte[] body;

    // Footer = Tail Marker + CheckSum
    public byte[] tailMarker = new byte[] {(byte) 0xFF, (byte) 0xFF};     // 帧尾标记，默认0xFFFF
    /**
     * Only set from a reply: parse fills it when EXT is 1, and ProtocolCallback fills it from the
     * byte at offset 33.
     */
    public byte   status;                       // 响应状态，1 正常，其他为错误码

    /**
     * Example: if header and body bytes sum to 0x10, the marker's two 0xFF bytes (-1 each) bring
     * it to 0x0E, so checksum = (byte) -0x0E = 0xF2, and 0x0E + 0xF2 = 0x100 wraps to 0.
     */
    public byte checksum;           // CheckSum, header、body、tailMarker累加和的负数，满足之和为0
    public byte[] sourceId;         // 源ID(8 BYTE)
    public byte[] targetId;         // 目标ID(8 BYTE)
    public byte[] frameId;          // 帧ID(4 BYTE)

    public byte[] header;
    public byte[] footer;
    public byte[] rawData;          // 原始数据

    protected ProtocolListener listener;
    /**
     * Created once per instance with this, so the reply is delivered to whatever listener the
     * object holds when it arrives; a second execute on the same object before a reply replaces
     * the listener that receives it.
     */
    protected RequestCallback callback = new ProtocolCallback(this);

    /**
     * Synchronized on the class so concurrent builds never get the same frame number; the
     * post-increment returns the value before the bump.
     */
    protected static synchronized int nextSequence() {
        return sequence ++;
    }

    /** 生成发送给服务端的数据 */
    public byte[] getRequestData(byte[] sourceId, byte[] targetId) {
        // The order is required: buildHead needs body.length for the length field, and buildTail's
        // checksum covers header and body, so both must exist first. On either failure the
        // listener gets -1 and null is returned.
        AppLog.verbose("BaseProtocol", "getRequestData");

        // 1. 构建Body
        boolean flag = buildBody();
        if (!flag) {
            AppLog.error2("BaseProtocol", "buildBody failed.");
            if (listener != null) {
                listener.onError(-1);
            }
            return null;
        }

        // 2. 构建Head
        flag = buildHead(sourceId, targetId);
        if (!flag) {
            AppLog.error2("BaseProtocol", "buildHead failed.");
            if (listener != null) {
                listener.onError(-1);
            }
            return null;
        }

        // 3. 构建Tail
        buildTail();

        // 4, 组成数据
        ByteBuffer bb = ByteBuffer.allocate(header.length + body.length + footer.length);
        // The buffer is exactly header + body + footer long, so array() returns the whole frame
        // with no spare bytes.
        bb.put(header);
        bb.put(body);
        bb.put(footer);
        return bb.array();
    }


    /** 执行方法 */
    public final void execute(BaseActivity activity, byte[] sourceId, byte[] targetId, ProtocolListener listener) {

        AppLog.info2("BaseProtocol", "execute");
        // Stored before building so a build failure inside getRequestData already reports to this
        // listener.
        this.listener = listener;

        // 生成请求数据
        byte[] byteReqData = getRequestData(sourceId, targetId);
        // getRequestData has already called onError(-1) here, so nothing is sent and no further
        // report is made.
        if (byteReqData == null) {
            AppLog.error2("BaseProtocol", "getRequestData() return null, execute canceled.");
            return;
        }
        CommonUtils.logBytes("BaseProtocol", "byteReqData", byteReqData);

        // 调用passThrough
        RemoteService.getInstance().invoke(activity, "passThrough", byteReqData, callback);
    }


    /** 执行方法 */
    public final void execute(AppBaseFragment fragment, byte[] sourceId, byte[] targetId, ProtocolListener listener) {
        AppLog.verbose("BaseProtocol", "execute");
        // Same body, head and tail steps as getRequestData, written inline; the listener is set
        // first so build failures reach it.
        this.listener = listener;

        // 1. 构建Body
        boolean flag = buildBody();
        if (!flag) {
            AppLog.error2("BaseProtocol", "buildBody failed.");
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }

        // 2. 构建Head
        flag = buildHead(sourceId, targetId);
        if (!flag) {
            AppLog.error2("BaseProtocol", "buildHead failed.");
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }

        // 3. 构建Tail
        buildTail();

        // 4, 组成数据
        ByteBuffer bb = ByteBuffer.allocate(header.length + body.length + footer.length);
        bb.put(header);
        bb.put(body);
        bb.put(footer);
        byte[] passThroughByteArr = bb.array();
        CommonUtils.logBytes("BaseProtocol", "passThroughByteArr", passThroughByteArr);

        // 调用passThrough
        RemoteService.getInstance().invoke(fragment, "passThrough", passThroughByteArr, callback);           // invoke passThrough
    }


    /**
     * Expects 2-byte version and command and 8-byte ids; the buffer holds exactly 33 bytes, so
     * longer arrays throw BufferOverflowException and shorter ones leave zero bytes at the end. It
     * needs body to be built already.
     */
    protected synchronized boolean buildHead(byte[] sourceId, byte[] targetId) {
        // header
        ByteBuffer bb = ByteBuffer.allocate(headLength);

        this.sourceId = sourceId;
        this.targetId = targetId;
        // Counts the whole frame without any status byte: a 5-byte body gives 33 + 3 + 5 = 41.
        totalLength = headLength + tailLength + body.length;

        bb.put(HEADER_MAGIC);                                         // header_magic
        bb.put(version);                                                 // version
        bb.put(command);                                               // command
        // Every build takes a fresh number, so building the same object twice sends two different
        // frame IDs.
        bb.put(ByteUtils.intToBytes(nextSequence()));                   // 帧序列
        bb.put(extFlag);                                                // 扩展标记
        bb.put(subFlag);                                                // 子标记
        // The length is written with an explicit little-endian order, unlike the sequence number
        // above.
        bb.put(ByteUtils.intToBytes(totalLength, ByteOrder.LITTLE_ENDIAN));      // totalLength
        bb.put(this.sourceId);                                           // sourceId
        bb.put(this.targetId);                                           // targetId

        header = bb.array();

        return true;
    }


    /** 生成Body (子类实现) */
    protected synchronized boolean buildBody() {
        // The default body is empty, so a bare BaseProtocol sends a 36-byte frame.
        body = new byte[0];
        return true;
    }


    /** 生成协议尾 */
    private final void buildTail() {
        // Must run after buildHead and buildBody, because the checksum reads both header and body.
        ByteBuffer bb = ByteBuffer.allocate(tailLength);

        // Checksum
        checksum = computeChecksum(header, body, tailMarker);

        bb.put(tailMarker);                // tail marker
        bb.put(checksum);                  // check sum

        footer = bb.array();
    }


    /** 计算校验码 */
    private byte computeChecksum(byte[]... packages) {
        byte sum = 0;
        for (byte[] buffer: packages) {
            for (byte oneByte: buffer) {
                sum += oneByte;
            }
        }
        // Negating the byte sum makes all bytes of header, body, marker and checksum add up to 0
        // modulo 256; the byte additions wrap, so no overflow can occur.
        return (byte) (0 - sum);
    }


    /** 获取Body */
    public byte[] getBody() {
        return this.body;
    }


    /** 解析响应数据 */
    /** 协议：
     *  HEADER(33) + (Status(1 BYTE)，EXT为1时存在) + BODY + TAIL_MARKER(2 BYTE) + CHECKSUM(1 BYTE)
     *  最少数据长度 36
     */
    public static final BaseProtocol parse(byte[] rawData) {
        AppLog.verbose("BaseProtocol", "parse");

        if (rawData == null) {
            AppLog.error2("BaseProtocol", "data == null");
            return null;
        }

        if (rawData.length == 0) {
            AppLog.error2("BaseProtocol", "data length = 0");
            return null;
        }

        AppLog.info2("BaseProtocol", "data length = " + rawData.length);

        // 36 = 33-byte header + 3-byte tail, the shortest frame with no status byte and an empty
        // body.
        if (rawData.length < 36) {
            AppLog.error2("BaseProtocol", "data length = " + rawData.length + ", < 36 , invalid.");
            return null;
        }

        try {
            // based protocol
            byte[] headerMagic = new byte[3];       // header magic
            byte[] version = new byte[2];
            byte[] command = new byte[2];
            byte[] frameId = new byte[4];
            byte[] extFlag = new byte[1];
            byte[] subFlag = new byte[1];
            byte[] totalLength = new byte[4];
            byte[] sourceId = new byte[8];
            byte[] targetId = new byte[8];
            byte[] status = new byte[1];

            ByteBuffer bb = ByteBuffer.wrap(rawData);
            // Parsed fields go onto a new instance, not onto the caller; its listener stays null.
            BaseProtocol protocol = new BaseProtocol();

            // 1. 封包 header
            protocol.header = new byte[protocol.headLength];
            bb.get(protocol.header);

            // 2. 解析包头 header
            ByteBuffer bb0 = ByteBuffer.wrap(protocol.header);
            bb0.get(headerMagic);
            bb0.get(version);
            bb0.get(command);
            bb0.get(frameId);
            bb0.get(extFlag);
            bb0.get(subFlag);
            bb0.get(totalLength);
            bb0.get(sourceId);
            bb0.get(targetId);

            protocol.version = version;
            protocol.command = command;
            protocol.frameId = frameId;
            protocol.extFlag = extFlag[0];
            protocol.subFlag = subFlag[0];
            protocol.totalLength = ByteUtils.bytesToInt(totalLength);
            protocol.sourceId = sourceId;
            protocol.targetId = targetId;

            // 验证长度
            if (rawData.length != protocol.totalLength) {
                AppLog.error2("BaseProtocol", "data length " + rawData.length + ", parse length " + protocol.totalLength + ", not equal.");
                return null;
            }

            // Example: a 40-byte frame gives 40 - 33 - 3 = 4; with EXT 1 the status is read at
            // offset 33 and the body shrinks to 3 bytes at 34 to 36, with the footer at 37 to 39.
            protocol.bodyLength = protocol.totalLength - protocol.headLength - protocol.tailLength;
            if (extFlag[0] == 0x01) {
                bb.get(status);
                protocol.status = status[0];
                // With EXT 1 and a 36-byte frame, this yields -1, so the array allocation below
                // throws and parse returns null through the catch.
                protocol.bodyLength --;
            }

            protocol.body = new byte[protocol.bodyLength];
            bb.get(protocol.body);

            // 封包 footer
            protocol.footer = new byte[protocol.tailLength];
            bb.get(protocol.footer);

            ByteBuffer bb2 = ByteBuffer.wrap(protocol.footer);
            // Overwrites the instance's default 2-byte marker array with the received bytes.
            bb2.get(protocol.tailMarker);
            protocol.checksum = bb2.get();

            protocol.rawData = rawData;

            return protocol;
        }
        catch (Exception e) {
            // A negative body size or any other runtime exception ends here, and parse returns
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
