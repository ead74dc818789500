/*
 * Buffers bytes received on the link and extracts signalling packets from them. feed appends
 * bytes; nextMessage finds the magic, checks length and checksum, decrypts when the encrypt flag
 * is set and returns the text; clear empties the buffer for a new connection. encrypt applies AES
 * to an outgoing payload and stores the result in payload. feed, clear and nextMessage lock the
 * instance, so one thread can feed while another drains.
 */
package app.call.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signalling packet of the door-station link: a 17-byte header (magic 3, version 2, command 2,
 * session id 4, encrypt flag 1, reserved 1, packet length 4 LE), the payload (4-byte text length,
 * "Key=value\n" text, 0x00; AES for the ack commands) and a 1-byte checksum that makes all bytes
 * sum to 0. ClientManager.sendIoCtrl builds the packets; feed/nextMessage take them apart.
 */
public class SignalProtocol {

    public static final byte[] MAGIC = {(byte) 0xD1, (byte) 0xD2, (byte) 0xD5};
    public static final int HEADER_LENGTH = 17;
    private static final byte[] KEY = "TelvozoIntercom1".getBytes();

    private static final SignalProtocol instance = new SignalProtocol();

    public byte[] version = {1, 0};
    public int sessionId;
    public byte encryptFlag;
    public byte reserved;
    public int packetLength;
    public int checksumLength = 1;
    public byte checksum;
    public byte[] checksumBytes;
    public byte[] payload;
    public byte[] packet;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public static SignalProtocol getInstance() {
        return instance;
    }

    /**
     * With isEncrypt false the data is stored and returned unchanged. Otherwise the AES output,
     * padded to a multiple of 16 bytes, replaces it, so 20 bytes become 32.
     */
    public byte[] encrypt(byte[] data, boolean isEncrypt) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        payload = isEncrypt ? cipher(Cipher.ENCRYPT_MODE, data) : data;
        return payload;
    }

    private static byte[] cipher(int mode, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(data);
    }

    /**
     * Appends received bytes.
     */
    public synchronized void feed(byte[] data, int length) {
        received.write(data, 0, length);
    }

    public synchronized void clear() {
        received.reset();
    }

    /**
     * Takes the first whole packet out of the received bytes and returns its text, or null when no
     * whole packet is there. Bytes that do not start a packet are dropped.
     */
    public synchronized byte[] nextMessage() {
        // Each rejected candidate shrinks the buffer, so the loop ends with a packet or a wait for
        // more bytes.
        while (true) {
            byte[] buf = received.toByteArray();
            int start = indexOfMagic(buf);
            if (start < 0) {
                // With no magic present, the last two bytes are kept, because they could be the
                // start of a magic split across reads.
                keep(buf, Math.max(0, buf.length - MAGIC.length + 1));
                return null;
            }
            if (buf.length - start < HEADER_LENGTH) {
                keep(buf, start);
                return null;
            }
            // Header bytes 13 to 16 hold the little-endian length of the whole packet, header and
            // checksum included.
            int length = ByteUtils.toInt(buf, start + 13, ByteOrder.LITTLE_ENDIAN);
            // A length below 22 (header, checksum and the 4-byte text length) cannot be real, so
            // the search restarts one byte past this magic.
            if (length < HEADER_LENGTH + checksumLength + 4) {
                keep(buf, start + 1);
                continue;
            }
            if (buf.length - start < length) {
                keep(buf, start);
                return null;
            }
            // The packet is removed before it is checked, so a bad checksum or a failed decryption
            // drops it instead of blocking the packets after it.
            keep(buf, start + length);
            byte sum = 0;
            for (int i = start; i < start + length; i++) {
                sum += buf[i];
            }
            if (sum != 0) {
                continue;
            }
            byte[] body = Arrays.copyOfRange(buf, start + HEADER_LENGTH, start + length - checksumLength);
            try {
                // Offset 11 is the encrypt flag. A decrypt error, such as a body whose length is
                // not a multiple of 16, skips the packet.
                if (buf[start + 11] == 1) {
                    body = cipher(Cipher.DECRYPT_MODE, body);
                }
            } catch (Exception e) {
                continue;
            }
            if (body.length < 4) {
                continue;
            }
            // The text length is big-endian, unlike the packet length, and is capped at the bytes
            // present. A declared 50 in a 34-byte body reads at most 30 bytes. The text also stops
            // at the first 0x00, and a negative length yields empty text.
            int textLength = Math.min(ByteUtils.toInt(body, 0, ByteUtils.DEFAULT_ORDER), body.length - 4);
            int end = 4;
            while (end < 4 + textLength && body[end] != 0) {
                end++;
            }
            return Arrays.copyOfRange(body, 4, end);
        }
    }

    private int indexOfMagic(byte[] buf) {
        for (int i = 0; i + MAGIC.length <= buf.length; i++) {
            if (buf[i] == MAGIC[0] && buf[i + 1] == MAGIC[1] && buf[i + 2] == MAGIC[2]) {
                return i;
            }
        }
        return -1;
    }

    private void keep(byte[] buf, int from) {
        received.reset();
        if (from < buf.length) {
            received.write(buf, from, buf.length - from);
        }
    }
}
