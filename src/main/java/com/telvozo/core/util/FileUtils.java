/*
 * File helpers that measure a file or directory tree, build a timestamped image path in the
 * external cache, and read or write whole text files under TelvozoConst.SDCARD_PKG_DIR.
 * getFileSize and getFileSizeText share one measuring path: a directory goes through
 * getFolderSize, which recurses and sums getFileLength over its plain files. The byte total is
 * then converted to a chosen unit or formatted with a suffix. Failures are printed and become a
 * zero size or a null result instead of being thrown.
 */
package com.telvozo.core.util;

import android.content.Context;

import com.telvozo.core.common.TelvozoConst;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件工具类
 */

public class FileUtils {
    // 获取指定文件大小（单位：B/KB/MB/GB）
    public static double getFileSize(String path, int sizeDanWei) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFolderSize(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sizeDanWei picks the unit, 1 for bytes, 2 KB, 3 MB and 4 GB, and any other value yields
        // 0; an exception while measuring leaves blockSize at 0.
        return convertSize(blockSize,sizeDanWei);
    }
    // 获取指定文件大小（单位：B/KB/MB/GB）并返回格式化后的大小及单位
    public static String getFileSizeText(String path) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFolderSize(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatFileSize(blockSize);
    }
    // 获取文件大小，文件不存在时创建该文件
    private static long getFileLength(File file) throws IOException {
        long size = 0;
        // Measuring has a side effect: a path that does not exist is created as an empty file and
        // reported as 0 bytes.
        if (file.exists()) {
            FileInputStream fileInput = new FileInputStream(file);
            try {
                // For a regular file, available() reports the bytes left to read, which here is
                // the whole length.
                size = fileInput.available();
            } finally {
                fileInput.close();
            }
        } else {
            file.createNewFile();
        }
        return size;
    }
    // 获取指定文件夹的大小
    private static long getFolderSize(File file) throws IOException {
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + getFileLength(fileList[i]);
            }
        }
        return size;
    }
    // 格式化单位
    private static String formatFileSize(long size) {
        // Uses the default locale's decimal separator; each tier keeps the value at or above 1 in
        // its unit, so 1536 bytes gives 1.50KB and 1048576 gives 1.00MB.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeText = "";
        if (size == 0) {
            return "0B";
        }
        if (size < 1024) {
            fileSizeText = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeText = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeText = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeText = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeText;
    }
    // 转换单位
    private static double convertSize(long size, int sizeUnit) {
        // US symbols guarantee a dot separator so Double.valueOf can parse the text back, and the
        // round trip rounds to two decimals: 1536 bytes in unit 2 gives 1.5.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSize = 0;
        switch (sizeUnit) {
            case 1:
                fileSize = Double.valueOf(df.format((double) size));
                break;
            case 2:
                fileSize = Double.valueOf(df.format((double) size / 1024));
                break;
            case 3:
                fileSize = Double.valueOf(df.format((double) size / 1048576));
                break;
            case 4:
                fileSize = Double.valueOf(df.format((double) size / 1073741824));
                break;
            default:
                break;
        }
        return fileSize;
    }

    public static String createImageCachePath(Context context) {
        final String cacheName = "luban_disk_cache";
        File result = null;

        File cacheDir = context.getExternalCacheDir(); // 需要申请sd卡权限

        if (cacheDir != null) {
            result = new File(cacheDir, cacheName);
            // mkdirs returns false when the directory already exists, so only the absence of a
            // usable directory yields null.
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                // 创建文件夹失败
                return null;
            }
            // The file name is the current time in milliseconds; null comes back when external
            // cache storage is unavailable.
            return result.getPath() + "/" + System.currentTimeMillis() + ".jpg";
        }

        return null;
    }

    public static String readSdcardFile(String filename) {
        FileInputStream in = null;
        String content = null;
        try {
            File file = new File(TelvozoConst.SDCARD_PKG_DIR, filename);
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call; the bytes are
            // decoded as UTF-8 and any failure returns null.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            content = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return content;
    }

    public static void writeSdcardFile(String filename, String content) {
        FileOutputStream out = null;

        try {
            File file = new File(TelvozoConst.SDCARD_PKG_DIR, filename);

            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            out = new FileOutputStream(file);
            // getBytes uses the platform default charset, UTF-8 on Android, matching
            // readSdcardFile's decoding; an existing file is overwritten.
            out.write(content.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

}
