/*
 * Appends text to a file after creating its folders, and deletes files or whole folder trees.
 * Failures are logged or reported through the return value instead of being thrown.
 */
package com.telvozo.core.io;

import com.telvozo.core.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Appends lines to a log file of the app, and deletes files and folders of it.
 */
public class LogFileWriter {
    private static final String TAG = "LogFileWriter";

    /**
     * Appends content exactly as given, encoded as UTF-8, and adds no line break. Class-level
     * locking keeps concurrent calls in this process from interleaving their text.
     */
    public static synchronized void write(String filePath, String content) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(content);
        } catch (IOException e) {
            AppLog.error2(TAG, "write " + filePath + " failed: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes a file, or a folder with (recursive) or without its contents.
     */
    public static boolean delete(File file, boolean recursive) {
        // Children are deleted first because a folder can only be deleted once it is empty;
        // without recursive, a non-empty folder is left in place and false comes back.
        if (file.isDirectory() && recursive) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child, true);
                }
            }
        }
        // Only the result for this file is returned; failures on children are not reported.
        return file.delete();
    }
}
