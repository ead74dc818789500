/*
 * Reassembles protocol frames from a byte stream that arrives in arbitrary chunks. pushData
 * appends raw bytes to one static buffer. pullSingleProtocol finds the 3-byte header magic, waits
 * until the frame length read from the header is fully buffered, then parses one frame and removes
 * it from the buffer. pullAllProtocols repeats this until no complete frame remains. The buffer is
 * shared by every caller for the life of the class.
 */
package com.telvozo.core.util;

import com.telvozo.core.base.BaseProtocol;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * 类描述：数据包辅助工具类<br/>
 */
public class DataPkgUtils {

    /**
     * Pending bytes held as boxed Bytes. Bytes are appended by pushData and removed from the front
     * as frames are consumed or discarded.
     */
    private static List<Byte> buffer = new ArrayList<>(1024);

    /**
     * 将数据全部取出，并解析成协议，放入 List
     */
    public static final List<BaseProtocol> pullAllProtocols() {
        AppLog.verbose("DataPkgUtils", "pullWan");
        List<BaseProtocol> list = new ArrayList<>();
        BaseProtocol baseProtocol;
        // Any null result ends the loop. That includes a discarded byte after an invalid length
        // and a frame the parser rejected. Frames still buffered wait for the next call.
        while ((baseProtocol = pullSingleProtocol()) != null) {
            list.add(baseProtocol);
        }
        AppLog.info2("DataPkgUtils", "pull get protocol list size = " + list.size());
        return list;
    }

    /**
     * 从缓冲区取出一帧数据并解析成协议
     */
    public static final BaseProtocol pullSingleProtocol() {
        AppLog.verbose("DataPkgUtils", "pullSingleWan");

        if (buffer.size() == 0) {
            AppLog.verbose("DataPkgUtils", "pullSingleWan no data");
            return null;
        }
        try {
            byte[] buffer_temp_three = new byte[3];
            Deque<Integer> positions = new ArrayDeque<>(2);
            int i = 0;
            // The scan stops at the first offset where the 3 bytes equal HEADER_MAGIC. If the
            // magic never appears, buffer.get runs past the end and the caught exception returns
            // null, leaving the buffer unchanged.
            while (!Arrays.equals(BaseProtocol.HEADER_MAGIC, buffer_temp_three)) {
                for (int k = 0; k < 3; k++) {
                    buffer_temp_three[k] = buffer.get(i + k);
                }
                if (Arrays.equals(BaseProtocol.HEADER_MAGIC, buffer_temp_three)) {
                    positions.add(i);
                }
                i++;
            }
            if (positions.size() == 0) {
                return null;
            }

            int positionsSize = positions.size();


            // Bytes before the header are dropped, so the frame always starts at index 0 from here
            // on.
            if (positions.getFirst() != 0) {
                buffer = new ArrayList<>(buffer.subList(positions.pollFirst(), buffer.size()));
            }
            int dataTotalLength = buffer.size();
            // Fewer than 36 buffered bytes are treated as an incomplete frame. The bytes stay
            // buffered for the next pushData.
            if (dataTotalLength < 36) {
                //数据未收完,继续等下一帧数据
                return null;
            }
            //复制缓冲区数据
            byte[] dataTotalArray = new byte[dataTotalLength];
            for (int k = 0; k < dataTotalLength; k++) {
                dataTotalArray[k] = buffer.get(k);
            }
            //从头部找帧长度
            byte[] dataLengthArray = new byte[4];
            // The 4 bytes at offset 13 hold the total frame length, decoded with the little-endian
            // default of ByteUtils.bytesToInt.
            System.arraycopy(dataTotalArray, 13, dataLengthArray, 0, 4);
            int protocolDataLength = ByteUtils.bytesToInt(dataLengthArray);
            AppLog.info2("DataPkgUtils", "pullSingleWan: " + protocolDataLength);
            // A length under 17 cannot even reach past its own length field. Dropping a single
            // byte breaks the current magic so the next pull searches for a later header.
            if (protocolDataLength < 13 + dataLengthArray.length) {
                //帧长度无效,丢弃当前帧头,继续查找下一帧
                AppLog.warn2("DataPkgUtils", "invalid protocolDataLength");
                buffer = new ArrayList<>(buffer.subList(1, dataTotalLength));
                return null;
            }
            if (dataTotalLength < protocolDataLength) {
                //数据未收完,继续等下一帧数据
                AppLog.info2("DataPkgUtils", "dataTotalLength < protocolDataLength");
                return null;
            }
            //提取一个完整的协议数据
            byte[] protocol = new byte[protocolDataLength];

            BaseProtocol baseProtocol;
            if (positionsSize == 1) {
                AppLog.info2("DataPkgUtils", "protocol.length " + protocol.length);
                // For example, with 50 buffered bytes and a length field of 40, bytes 0..39 are
                // parsed and the remaining 10 stay buffered. A null parse result is logged, but
                // the 40 bytes are still removed.
                System.arraycopy(dataTotalArray, 0, protocol, 0, protocolDataLength);
                baseProtocol = BaseProtocol.parse(protocol);
                buffer = new ArrayList<>(buffer.subList(protocolDataLength, dataTotalLength));
                if (baseProtocol == null) {
                    AppLog.warn2("DataPkgUtils", "BaseProtocol.parse get null");
                }
            } else {
                int secPosition = positions.getFirst();
                if (secPosition < protocolDataLength) {
                    //第一个帧都没有收完
                    buffer = new ArrayList<>(buffer.subList(secPosition, dataTotalLength));
                    return null;
                }
                System.arraycopy(buffer.toArray(), 0, protocol, 0, protocolDataLength);
                baseProtocol = BaseProtocol.parse(protocol);
                buffer = new ArrayList<>(buffer.subList(secPosition, dataTotalLength));
            }
            return baseProtocol;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将 byte 数据放入缓冲区
     */
    public static final void pushData(byte[] datas) {
        // A null array is ignored. Otherwise every byte is appended in order, with no limit on
        // buffer size.
        AppLog.verbose("DataPkgUtils", "pushWan");
        if (datas == null) {
            AppLog.warn2("DataPkgUtils", "no data to push.");
            return;
        }
        CommonUtils.logBytes("DataPkgUtils", "pushData", datas);
        for (byte data : datas) {
            buffer.add(data);
        }
    }
}
