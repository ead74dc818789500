/*
 * Encrypts and decrypts byte arrays with AES under fixed keys, and renders bytes as uppercase hex.
 * Each public entry point hands a key's bytes to a private helper. The helper builds a
 * SecretKeySpec and a fresh Cipher on every call, so calls share no cipher state. toHex builds its
 * string one byte at a time through appendHexByte.
 */
package com.telvozo.core.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密
 */
public class AesCipher {
    /**
     * Sixteen bytes, which SecretKeySpec accepts as an AES-128 key; a length other than 16, 24 or
     * 32 makes cipher.init throw InvalidKeyException.
     */
    private static final byte[] key = ("AES_KEY_PLACEHLD").getBytes();

    public static byte[] encrypt(byte[] data) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return encryptWithKey(key, data);
    }

    public static byte[] decrypt(byte[] data) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String k2 = "AES_KEY2_PLCHLDR";
        return decryptWithKey(k2.getBytes(), data);
    }

    /**
     * @return 对data执行加密
     */
    private static byte[] encryptWithKey(byte[] keyBytes, byte[] data)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        // The bare name "AES" leaves mode and padding to the provider's default, so ciphertext
        // only round-trips where both sides resolve the same default.
        Cipher cipher = Cipher.getInstance("AES"); // 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, key); // 初始化
        return cipher.doFinal(data); // 加密
    }

    /**
     * @return 对data进行解密
     */
    private static byte[] decryptWithKey(byte[] keyBytes, byte[] data)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

        Cipher cipher = Cipher.getInstance("AES"); // 创建密码器
        cipher.init(Cipher.DECRYPT_MODE, key); // 初始化
        return cipher.doFinal(data);
    }

    /**
     * 将字节数组转换为十六进制字符串
     */
    public static String toHex(byte[] b) {
        // Null yields an empty string, the same result as an empty array.
        if (b == null)
            return "";
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHexByte(sb, b[i]);
        }
        return sb.toString();
    }


    private static void appendHexByte(StringBuffer sb, byte b) {
        String hex = "0123456789ABCDEF";
        // The shift sign-extends negative bytes, so the mask keeps only the high nibble: for b =
        // -1 (0xFF), b >> 4 is -1, masked to 15, giving 'F'; the low nibble also gives 'F', so the
        // result is "FF".
        sb.append(hex.charAt((b >> 4) & 0x0f));
        sb.append(hex.charAt(b & 0x0f));
    }
}
