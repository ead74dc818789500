/*
 * Converts ints to and from 4-byte arrays with ByteBuffer, big-endian unless an order is given,
 * and prints byte arrays as hex text.
 */
package app.call.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte helpers of the signalling packets.
 */
public class ByteUtils {

    public static final ByteOrder DEFAULT_ORDER = ByteOrder.BIG_ENDIAN;

    public static byte[] toBytes(int value) {
        return toBytes(value, DEFAULT_ORDER);
    }

    public static byte[] toBytes(int value, ByteOrder order) {
        return ByteBuffer.allocate(4).order(order).putInt(value).array();
    }

    /**
     * Reads exactly four bytes starting at offset; ByteBuffer.wrap throws
     * IndexOutOfBoundsException when fewer than four remain.
     */
    public static int toInt(byte[] data, int offset, ByteOrder order) {
        return ByteBuffer.wrap(data, offset, 4).order(order).getInt();
    }

    public static String toHexString(byte[] data, char separator) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) sb.append(separator);
            // A negative byte prints as its unsigned value, so 0xD1 gives "D1" and not a signed
            // number.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
