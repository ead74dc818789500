/*
 * Static helpers for the cache and request code: an MD5 hex digest, a URL encoder, a free-space
 * check on external storage, and Java serialization of objects to and from files. Hashing, read
 * and write failures are printed, not thrown. Callers then get a fallback value or null instead of
 * an exception.
 */
package com.telvozo.core.http.crypto;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StorageUtils {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String urlEncode(String src) {
        if (src == null) {
            return null;
        }
        int srcLen = src.length();
        StringBuilder sb = new StringBuilder(srcLen);
        for (int i = 0; i < srcLen; i++) {
            char ch = src.charAt(i);
            // The mask is zero only for characters below 128, so ASCII takes this branch and every
            // other character takes the %u form.
            if ((65408 & ch) == 0) {
                if (isUnreservedChar(ch)) {
                    sb.append(ch);
                } else if (ch == ' ') {
                    sb.append('+');
                } else {
                    sb.append('%');
                    sb.append(hexDigit((ch >> 4) & 15));
                    sb.append(hexDigit(ch & 15));
                }
            } else {
                // non-ASCII characters are written as %uXXXX
                sb.append("%u");
                // All four hex digits of the UTF-16 code unit are written, high first, so 'é'
                // (U+00E9) becomes %u00e9.
                sb.append(hexDigit((ch >> 12) & 15));
                sb.append(hexDigit((ch >> 8) & 15));
                sb.append(hexDigit((ch >> 4) & 15));
                sb.append(hexDigit(ch & 15));
            }
        }
        return sb.toString();
    }

    static char hexDigit(int x) {
        // Maps 0 to 9 onto '0' to '9', and 10 to 15 onto 'a' to 'f'; for example 11 gives 11 - 10
        // + 97, which is 'b'.
        return (char) (x > 9 ? (x - 10) + 97 : x + 48);
    }

    static boolean isUnreservedChar(char ch) {
        // Letters, digits and the eight marks listed below pass through unencoded.
        if ((ch >= 'a' && ch <= 'z') || ((ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9'))) {
            return true;
        }
        switch (ch) {
            case '!':
            case '\'':
            case '(':
            case ')':
            case '*':
            case '-':
            case '.':
            case '_':
                return true;
            default:
                return false;
        }
    }

    public static String md5(String source) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Leading and trailing whitespace is dropped before hashing, so keys that differ only
            // in such whitespace share a digest; the bytes come from the platform default charset.
            md5.update(source.trim().getBytes());
            return toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the untrimmed input is returned as the "hash".
            return source;
        }
    }

    public static String toHex(byte[] b) {
        StringBuilder result = new StringBuilder(b.length * 2);
        for (byte ch : b) {
            // Masking with 240 and 15 splits the byte into its high and low nibble without sign
            // extension: byte -1 (0xFF) gives "ff".
            result.append(HEX_DIGITS[(ch & 240) >>> 4]);
            result.append(HEX_DIGITS[ch & 15]);
        }
        return result.toString();
    }

    public static long getAvailableSize() {
        String sdcard = Environment.getExternalStorageDirectory().getPath();

        StatFs sf = new StatFs(sdcard);
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();

        // Both values are held as long before multiplying, so the product does not overflow int on
        // large volumes.
        return availCount * blockSize;
    }

    public static final Object readObject(String fileName) {
        File file = new File(fileName);
        // A missing file returns null at once; any read or deserialization error also ends in null
        // after the streams are closed.
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            return ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static final void writeObject(String fileName, Object obj) {
        File file = new File(fileName);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            // Opening the stream replaces any existing file, so a failed write can leave it empty
            // or partial, with the error only printed.
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
