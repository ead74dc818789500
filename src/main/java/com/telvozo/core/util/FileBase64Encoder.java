/*
 * Reads a whole file into memory and returns its Base64 text with whitespace and '*' characters
 * stripped. It returns null for an empty path or on any IOException while reading.
 */
package com.telvozo.core.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 类描述：文件Base64编码
 */
public class FileBase64Encoder {
    public static String encodeFileToBase64(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return null;
        FileInputStream fileInputStream = null;
        String imageBase64 = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            // The array is sized from available() and filled by a single read call.
            byte[] buf = new byte[fileInputStream.available()];
            fileInputStream.read(buf);
            imageBase64 = Base64.encodeToString(buf, Base64.DEFAULT);
            // Base64.DEFAULT breaks output into lines. This character class removes those line
            // breaks along with any whitespace or '*', leaving one continuous string.
            imageBase64 = imageBase64.replaceAll("[\\s*\t\n\r]", "");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageBase64;
    }
}
