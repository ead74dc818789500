/*
 * Holds app-wide constants: debug switches, server host names, push keys, count and length limits,
 * delays, charset names and the directory layout for data, cache, logs, crashes and pictures. Most
 * paths are computed once during class initialization from CloudApplication's context and
 * Environment, so they reflect the device's storage locations at that moment. A few fields are
 * non-final and act as shared mutable settings.
 */
package com.telvozo.core.common;

import android.os.Environment;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.core.util.DateUtils;

import java.io.File;

/**
 * 常量
 */
public class TelvozoConst {

    //========================================================================
    // DEBUG
    public static final boolean DEBUG = false;
    public static final boolean SHOWNETINFO = true;
    /**
     * Non-final with no initializer, so it starts false until some code assigns it.
     */
    public static boolean SHOWSIPSTATUS;

    //========================================================================
    // 01.项目定制
    // 项目编号
    public static final String PRJ_NUM = "InC-1803";
    public static final String DEVELOP_SERVER_IP = "develop.cloud-server.example";
    public static final String TEST_SERVER_IP = "test.cloud-server.example";
    public static final String SERVER_IP = "rd.cloud-server.example";
    // 小米推送 appid 及 appkey
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    // App类型
    public static int APPTYPE;
    public static final String COM_NAME = "com.telvozo.cloud";

    //========================================================================
    // 02.协议版本
    public static final int PROPERTY_AGREEMENT_VERSION = 1;

    //======================================================================
    // 03.PREF
    //
    public final static int QRCODE_SIDE = 300; // 二维码边长像素
    public static final int PAGE_COUNT = 50;
    public static final int DB_MAX_COUNT = 50;
    public static final int LIST_MAX_COUNT = 1000;

    public static final int MAX_DES_BYTE_LENGTH = 200;
    public static final int MAX_NAME_BYTE_LENGTH = 20;

    public final static int DIALOG_CLOSE_DELAY_TIME = 2000; // dialog自动关闭延时
    public final static int NO_ACTION_AUTO_DISAPPEAR_TIME = 5000;// 无动作自动消失延迟

    public static final String PREFS_NAME = "prefs";
    /**
     * This and the other context-based paths run when the class is first loaded. TelvozoConst must
     * not be touched before CloudApplication has a context.
     */
    public static final String PKG_NAME = CloudApplication.getContext().getPackageName();
    /**
     * The octal escapes give the byte values 1 and 0, in that order.
     */
    public static final byte[] PROTOCOL_VER = { '\1', '\0' }; // 协议版本号
    // 编码格式
    public static final String GETBYTES_CHARSETNAME = "ISO-8859-1";
    /**
     * ISO-8859-1 above maps each char from 0 to 255 to one byte and back without loss, while this
     * UTF-8 name covers text that may hold any character.
     */
    public static final String GETBYTES_CHARSETNAME_UTF_8 = "utf-8";

    /**
     * Both Environment paths are read at class load; the external storage root is the base for
     * SDCARD_PKG_DIR and everything beneath it.
     */
    public static final String SYS_DATA_DIR = Environment.getDataDirectory().getPath();
    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getPath();
    // SDCard
    public static final String SDCARD_PKG_DIR = SDCARD_DIR + File.separator + COM_NAME;
    /**
     * Private app storage; PKG_DB_DIR sits under the data dir, while user, log, crash and pic
     * directories hang off SDCARD_PKG_DIR, with tutklog and penetrationlog nested inside the log
     * directory.
     */
    public static final String PKG_DATA_DIR = CloudApplication.getContext().getApplicationInfo().dataDir;
    public static final String PKG_FILE_DIR = CloudApplication.getContext().getFilesDir().getPath();
    public static final String PKG_CACHE_DIR = CloudApplication.getContext().getCacheDir().getPath();
    public static final String PKG_DB_DIR = PKG_DATA_DIR + File.separator + "databases";
    public static final String PKG_USER_DIR = SDCARD_PKG_DIR + File.separator + "user";
    public static final String PKG_LOG_DIR = SDCARD_PKG_DIR + File.separator + "log";
    public static final String PKG_TUTK_LOG_DIR = PKG_LOG_DIR + File.separator + "tutklog";
    public static final String PKG_PENETRATION_LOG_DIR = PKG_LOG_DIR + File.separator + "penetrationlog";
    public static final String PKG_CRASH_LOG_DIR = SDCARD_PKG_DIR + File.separator + "crash";
    public static final String PKG_PIC_DIR = SDCARD_PKG_DIR + File.separator + "pic";
    /**
     * Holds a file path, defaultimg.jpg inside the files directory, not a directory.
     */
    public static final String STATIC_IMAGE_DIR = PKG_FILE_DIR + File.separator + "defaultimg.jpg";

    /**
     * Both log names get a yyyyMMddHHmmss timestamp once, when the class initializes, so they stay
     * fixed for the process unless these non-final fields are reassigned.
     */
    public static String TUTK_PENETRATION_LOG_FILE_NAME = PKG_PENETRATION_LOG_DIR + File.separator + DateUtils.formatNow("yyyyMMddHHmmss") + ".log";
    public static String TUTK_LOG_FILE_NAME = PKG_TUTK_LOG_DIR + File.separator + DateUtils.formatNow("yyyyMMddHHmmss") + ".log";
    // 唯一设备标识
    public static final String UNIQUE_DEVICE_IDENTIFICATION = "." + "UNIQUE_DEVICE_IDENTIFICATION";
    public static final String NEED_CALLBACK = "NeedCallback";

    //==========================================================================
    // 通话SDK类型
    //==========================================================================
    public static int CALLSDKTYPE = TelvozoType.CallSDKType.DONG;

    public static final String ACTION_DISCONNECT ="dongcall_disconnect";

}
