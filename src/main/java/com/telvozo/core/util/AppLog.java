/*
 * Logging facade that writes each message to Logcat, to a log4j file, to both, or to neither,
 * under two static switches checked on every call. init sets both switches and configures log4j
 * once. The short-named methods such as log, info and error simply forward to the matching debug2,
 * info2, warn2 or error2 method.
 */
package com.telvozo.core.util;

import android.util.Log;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * App日志类，支持Logcat日志打印，文件日志打印
 */
public class AppLog {

    private static boolean logcatEnabled;                                     // 日志打印开关
    private static boolean fileLogEnabled;                                    // 文件日志打印开关

    /**
     * Root level ALL lets every message through to log4j, so the two switches alone decide what
     * gets written.
     */
    private static final Level rootLevel = Level.ALL;
    private static final Level infoLevel = Level.INFO;

    /** 配置：包括Logcat、文件日志Log4j */
    public static void init(boolean logcatEnabled, boolean fileLogEnabled, String logPath) {
        // logcat打印
        AppLog.logcatEnabled = logcatEnabled;

        // log4j配置
        AppLog.fileLogEnabled = fileLogEnabled;

        File directory = new File(logPath);
        if (!directory.exists()) {
            // The folder is created first so log4j can open the "log" file inside it.
            directory.mkdirs();
        }

        LogConfigurator logConfigurator = new LogConfigurator();
        logConfigurator.setRootLevel(rootLevel);
        logConfigurator.setFileName(logPath + File.separator + "log");
        // Loggers under org.apache record only ERROR and above.
        logConfigurator.setLevel("org.apache", Level.ERROR);
        logConfigurator.setFilePattern("[%-d{yyyy-MM-dd HH:mm:ss SSS}][Class: %c] %n[Level: %-5p] - Msg: %m%n");
        // Files roll over at 5 MB, with up to 240 backups kept.
        logConfigurator.setMaxFileSize(5 * 1024 * 1024);        // file max size 5M
        logConfigurator.setMaxBackupSize(240);
        logConfigurator.setImmediateFlush(true);                // flush immediately
        // Logcat output comes from the logcatEnabled branch in each method, so log4j's own Logcat
        // appender stays off to avoid printing twice.
        logConfigurator.setUseLogCatAppender(false);

        // Call this method when finished configuring
        try {
            // A failed configure is swallowed; init returns normally and the switches stay as set.
            logConfigurator.configure();
        } catch (Exception e) {
            // 配置失败时忽略
        }
    }

    /** 设置logcat开关 */
    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    /** 设置日志文件开关 */
    public static void setFileLogEnabled(boolean enabled) {
        fileLogEnabled = enabled;
    }

    public static void verbose(String tag, String message) {
        if (logcatEnabled) {
            android.util.Log.v(tag, message);
        }

        if (fileLogEnabled) {
            Logger logger = Logger.getLogger(tag);
            // log4j has no verbose level, so verbose maps to trace.
            logger.trace(message);
        }
    }

    public static void debug2(String tag, String message) {
        if (logcatEnabled) {
            android.util.Log.d(tag, message);
        }

        if (fileLogEnabled) {
            Logger logger = Logger.getLogger(tag);
            logger.debug(message);
        }
    }

    public static void info2(String tag, String message) {
        if (logcatEnabled) {
            android.util.Log.i(tag, message);
        }

        if (fileLogEnabled) {
            Logger logger = Logger.getLogger(tag);
            logger.info(message);
        }
    }

    public static void warn2(String tag, String message) {
        if (logcatEnabled) {
            android.util.Log.w(tag, message);
        }

        if (fileLogEnabled) {
            Logger logger = Logger.getLogger(tag);
            logger.warn(message);
        }
    }

    public static void warn(String tag, Throwable tr) {
        if (logcatEnabled) {
            android.util.Log.w(tag, tr);
        }

        if (fileLogEnabled) {
            Logger logger = Logger.getLogger(tag);
            // Given only a throwable, the file entry gets an empty message plus the stack trace.
            logger.warn("", tr);
        }
    }

    public static void warn(String tag, String message, Throwable tr) {
        if (logcatEnabled) {
            android.util.Log.w(tag, message, tr);
        }

        if (fileLogEnabled) {
            Logger logger = Logger.getLogger(tag);
            logger.warn(message, tr);
        }
    }

    public static void error2(String tag, String message) {
        if (logcatEnabled) {
            android.util.Log.e(tag, message);
        }

        if (fileLogEnabled) {
            Logger logger = Logger.getLogger(tag);
            logger.error(message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (logcatEnabled) {
            android.util.Log.e(tag, message, throwable);
        }

        if (fileLogEnabled) {
            Logger logger = Logger.getLogger(tag);
            logger.error(message, throwable);
        }
    }

    public static void log(String tag, String message) {
        // log writes at debug level.
        debug2(tag, message);
    }

    public static void info(String tag, String message) {
        info2(tag, message);
    }

    public static void warn(String tag, String message) {
        warn2(tag, message);
    }

    public static void error(String tag, String message) {
        error2(tag, message);
    }
}
