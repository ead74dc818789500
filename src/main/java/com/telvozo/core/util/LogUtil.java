/*
 * Forwards to AppLog with tag and message unchanged: d and debug both go to debug2, and e goes to
 * error2.
 */
package com.telvozo.core.util;

/**
 * Short names for AppLog.
 */
public class LogUtil {
    public static void d(String tag, String message) {
        AppLog.debug2(tag, message);
    }

    public static void debug(String tag, String message) {
        AppLog.debug2(tag, message);
    }

    public static void e(String tag, String message) {
        AppLog.error2(tag, message);
    }
}
