/*
 * Static process-wide logger: each level method prints to logcat when debug is true, then write
 * appends a timestamped line to intercom.log only if saveToFile is true and logDir is set. Changes
 * to the flags take effect on the next call.
 */
package com.telvozo.cloud.intercom.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the intercom: logcat when debug is on, and a file "intercom.log" in the given folder when
 * saving to file is on.
 */
public class IntercomLogUtils {

    /**
     * Defaults print to logcat but write no file; file output needs init with a folder.
     */
    public static boolean debug = true;
    public static boolean saveToFile = false;
    public static String logDir;

    public static void init(boolean print, boolean toFile, String dir) {
        debug = print;
        saveToFile = toFile;
        logDir = dir;
    }

    public static void setDebug(boolean print) {
        debug = print;
    }

    public static void setSaveToFile(boolean toFile) {
        saveToFile = toFile;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        if (debug) Log.v(tag, String.valueOf(msg));
        write("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
        write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    /**
     * Synchronized so lines from several threads are appended whole; the file is reopened in
     * append mode and closed on every call, giving lines like <time> I/IntercomService:
     * onCreate().
     */
    private static synchronized void write(String level, String tag, String msg) {
        if (!saveToFile || logDir == null) {
            return;
        }
        File dir = new File(logDir);
        // A folder that is missing and cannot be created drops the line silently.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "intercom.log"), true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("IntercomLogUtils", "write: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
