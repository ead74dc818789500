/*
 * Converts numbers, hex strings and device identifiers to and from byte arrays through ByteBuffer,
 * and renders bytes as hex text. Every overload without an order argument uses the class-wide
 * little-endian default. The hex parser handles the default order specially by reading digit pairs
 * from the end of the string, so its output matches what longToBytes gives for the same value.
 * readString decodes a reversed, 0xFF-terminated text field out of a larger frame.
 */
package com.telvozo.core.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 类描述：字节处理工具类<br/>
 */
public class ByteUtils {
    /**
     * Little-endian default shared by every overload that takes no ByteOrder, and the order that
     * hexToBytes(String, ByteOrder) compares against to decide which end of the string to read
     * first.
     */
    private static final ByteOrder defaultOrder = ByteOrder.LITTLE_ENDIAN;

    public static byte[] shortToBytes(short v, ByteOrder order) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(order);
        buffer.putShort(v);
        return buffer.array();
    }

    public static byte[] shortToBytes(short v) {
        return shortToBytes(v, defaultOrder);
    }

    public static byte[] intToBytes(int v, ByteOrder order) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(order);
        buffer.putInt(v);
        return buffer.array();
    }

    public static byte[] intToBytes(int v) {
        return intToBytes(v, defaultOrder);
    }

    /**
     * Reads only the first four bytes of v in the given order. An array shorter than four bytes
     * makes getInt throw BufferUnderflowException.
     */
    public static int bytesToInt(byte[] v, ByteOrder order) {
        ByteBuffer buffer = ByteBuffer.wrap(v);
        buffer.order(order);
        return buffer.getInt();
    }

    public static int bytesToInt(byte[] v) {
        return bytesToInt(v, defaultOrder);
    }

    public static byte[] longToBytes(long v, ByteOrder order) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(order);
        buffer.putLong(v);
        return buffer.array();
    }

    public static byte[] longToBytes(long v) {
        return longToBytes(v, defaultOrder);
    }

    /**
     * 方法描述：设备号转8字节（高2字节为设备类型）<br/>
     *
     * @param deviceType 设备类型:4位16进制字符串  <br/>
     * @param deviceId 设备号 <br/>
     * @param order       字节序  <br/>
     * @return 8字节数组<br/>
     * @throws IllegalArgumentException deviceType 为空或长度不为4<br/>
     */
    public static byte[] deviceTypeToBytes(String deviceType, long deviceId, ByteOrder order) {
        if (deviceType == null || deviceType.length() != 4) {
            throw new IllegalArgumentException("parameter 'deviceType' invalid.");
        }
        // The device id fills all 8 bytes first. Rewinding to position 6 then overwrites the last
        // two bytes with the device type. With the little-endian default, those two bytes are the
        // high-order ones of the id, which gives the layout the Javadoc describes.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(order);
        buffer.putLong(deviceId);
        buffer.position(6);
        // The 4 hex digits are parsed as a signed short, so types above 7FFF, such as "8001", make
        // parseShort throw NumberFormatException. "0102" is stored as 02 01 in little-endian
        // order.
        buffer.putShort(Short.parseShort(deviceType, 16));
        // flip only moves the buffer's limit and position. array() still returns the whole 8-byte
        // backing array.
        buffer.flip();
        return buffer.array();
    }

    public static byte[] deviceTypeToBytes(String deviceType, long deviceId) {
        return deviceTypeToBytes(deviceType, deviceId, defaultOrder);
    }

    public static byte[] hexToBytes(String s) {
        return hexToBytes(s, defaultOrder);
    }

    /**
     * An address kept as a number (House.propertyAddr): the same 8 bytes that its 16-digit hex
     * form gives hexToBytes(String).
     */
    public static byte[] hexToBytes(long v) {
        return longToBytes(v, defaultOrder);
    }

    public static byte[] hexToBytes(String s, ByteOrder order) {
        // An odd digit count cannot be split into whole bytes, so the method returns null rather
        // than a partial array.
        if (s.length() % 2 == 1) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(s.length() / 2);
        // In the default little-endian order, digit pairs are taken from the end of the string.
        // "0102" therefore becomes {0x02, 0x01}. Any other order reads pairs left to right, giving
        // {0x01, 0x02}.
        if (defaultOrder.equals(order)) {
            for (int i = 0; i < s.length() / 2; i++) {
                // parseInt yields 0..255 for a pair and the cast wraps values above 127. For
                // example, "FF" gives 255, which is stored as byte -1.
                buffer.put((byte) Integer.parseInt(s.substring(s.length() - i * 2 - 2, s.length() - i * 2), 16));
            }
        } else {
            for (int i = 0; i < s.length() / 2; i++) {
                buffer.put((byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
            }
        }
        return buffer.array();
    }

    /**
     * Emits two uppercase digits per byte with no separator, so {0x0A, -1} becomes "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();
        for (byte b : bytes) {
            strBuf.append(String.format("%02X", b));
        }
        return strBuf.toString();
    }

    /**
     * Uses lowercase digits and appends the separator after every byte, including the last. {0x0A,
     * 0x1B} with ':' gives "0a:1b:", and an empty array gives "".
     */
    public static String bytesToHexWithSeparator(byte[] bytes, char separator) {
        StringBuffer strBuf = new StringBuffer();
        for (byte b : bytes) {
            strBuf.append(String.format("%02x", b));
            strBuf.append(separator);
        }
        return strBuf.toString();
    }

    /**
     * Scans at most length bytes starting at index and stops at the first 0xFF byte, which reads
     * as -1 when signed. The bytes before it are reversed and decoded with the platform default
     * charset. For example, 'c','b','a',0xFF gives "abc". The caller must keep index + length
     * within the buffer, or the scan throws.
     */
    public static String readString(byte[] buffer, int index, int length) {
        int i;
        for (i = 0; i < length; i++) {
            if (buffer[index + i] == -1) {
                break;
            }
        }
        byte[] tmp = new byte[i];
        System.arraycopy(buffer, index, tmp, 0, i);
        //数组逆序
        tmp = reverseBytes(tmp);
        return new String(tmp);
    }

    /**
     * Builds a new array in reverse order and leaves the input untouched. An empty array returns
     * an empty array.
     */
    public static byte[] reverseBytes(byte[] data) {
        byte[] res = new byte[data.length];
        for (int i = 0, j = data.length - 1; i < data.length; i++, j--) {
            res[i] = data[j];
        }
        return res;
    }
}
