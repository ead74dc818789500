/*
 * Static helpers used across the app. They pack the stored user's name and password into
 * fixed-width byte fields, compute byte checksums and little-endian int encodings for binary
 * messages, and format or test strings. They also query Android state (foreground, top activity,
 * installed packages), keep a device identifier saved through FileUtils, and map menu types to
 * icons. checkInterval and checkSecondElapsed each keep their own static timestamp, so the
 * throttling is shared by every caller in the process rather than kept per caller. checksum is the
 * one method built on another: it negates the result of sumBytes.
 */
package com.telvozo.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.crypto.StorageUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * 获取用户名字节，前面补0xff，用户名字节倒序存放
     **/
    public static byte[] getUsernameBytes() {
        // The field is twenty bytes. ByteBuffer.allocate zero-fills it, so an empty username, or
        // any exception thrown while filling, returns twenty zero bytes.
        ByteBuffer data = ByteBuffer.allocate(20);

        try {
            String username = User.getInstance().getUsername();

            if (!TextUtils.isEmpty(username)) {
                byte[] bUserName = username.getBytes("ISO-8859-1");

                // The source index below works out to 19 - i whatever the length. For "abc", pad
                // is 17, so the result is seventeen 0xff bytes followed by 'c', 'b', 'a'. For a
                // name longer than 20 bytes, pad is negative, so only the first 20 bytes are
                // stored, in reverse order.
                int pad = 20 - bUserName.length;

                for (int i = 0; i < 20; i++) {
                    if (i < pad) {
                        data.put((byte) 0xff);
                    } else {
                        data.put(bUserName[bUserName.length - 1 + pad - i]); // 从用户名最后一个字节开始存
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data.array();
    }

    /**
     * 获取密码字节
     **/
    public static byte[] getPasswordBytes() {
        // The field is thirty-two zero-filled bytes. If the password is empty or an exception is
        // caught, those zeros are returned as they are.
        ByteBuffer data = ByteBuffer.allocate(32);

        try {
            String password = User.getInstance().getPassword();

            if (!TextUtils.isEmpty(password)) {
                byte[] bPassWord = password.getBytes("ISO-8859-1");

                int pad = 32 - bPassWord.length;

                for (int i = 0; i < 32; i++) {
                    if (i < bPassWord.length) {
                        data.put(bPassWord[bPassWord.length - 1 + pad - i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data.array();
    }

    /**
     * Writes the prefix, the array length in parentheses, then the bytes as hex separated by
     * spaces (via ByteUtils), at AppLog debug level.
     */
    public static void logBytes(String tag, String prefix, byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append("(" + bytes.length + ") ");
        builder.append(ByteUtils.bytesToHexWithSeparator(bytes, ' '));

        AppLog.debug2(tag, builder.toString());
    }

    /**
     * 格式化房间监控设备序列号，显示成 1234-5678-99的形式
     *
     * @param serial 设备序列号
     * @return 格式化后的序列号
     */
    public static String formatSerial(String serial) {
        // "12345678ff" has a trailing "ff" at length 10, so it becomes "12345678" and then
        // "1234-5678". "1234567899" becomes "1234-5678-99". Strings of four characters or fewer,
        // empty strings and null are returned unchanged.
        if (!TextUtils.isEmpty(serial)) {
            if (serial.length() == 10) {
                if ("ff".equalsIgnoreCase(serial.substring(8, 10))) {
                    serial = serial.substring(0, 8);
                }
            }

            if (serial.length() >= 5 && serial.length() <= 8) {
                serial = serial.substring(0, 4) + "-" + serial.substring(4, serial.length());
            } else if (serial.length() >= 9) {
                serial = serial.substring(0, 4) + "-" + serial.substring(4, 8) + "-" + serial.substring(8, serial.length());
            }
        }

        return serial;
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        // Null or blank input gives false. Any non-digit char fails the test, including a
        // surrounding space, so " 12" is false. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验器
     */
    public static byte checksum(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return 0;
        }

        // The checksum is the two's-complement negation of the byte sum, so sum plus checksum is 0
        // modulo 256. For {0x01, 0x02} the sum is 3 and the checksum is 0xFD, and 3 + 0xFD = 0x100
        // truncates to 0.
        return (byte) (0x00 - CommonUtils.sumBytes(bytes, bytes.length));
    }

    /**
     * 字节数组求和
     */
    public static byte sumBytes(byte[] bytes, int len) {
        // Byte addition wraps modulo 256. A null array, or a len larger than the array, returns 0.
        // A negative len skips the loop and also returns 0.
        byte result = 0;

        if (bytes == null || bytes.length < len) {
            return 0;
        }

        for (int i = 0; i < len; i++) {
            result += bytes[i];
        }

        return result;
    }

    /**
     * int转字节数组，低位在前
     */
    public static byte[] intToBytes(int value) {
        // Little-endian order: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 0) & 0xFF);  // 最低位
        src[1] = (byte) ((value >> 8) & 0xFF);
        src[2] = (byte) ((value >> 16) & 0xFF);
        src[3] = (byte) ((value >> 24) & 0xFF); // 最高位

        return src;
    }

    /**
     * 判断应用前后台
     *
     * @return true 前台，false 后台
     */
    public static boolean isAppForeground() {
        Context context = CloudApplication.getContext();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (am == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        // 应用程序包名
        String packageName = context.getPackageName();

        // A process matches only when its name equals the package name, so only the main process
        // is checked. If no process matches, the method falls through to false.
        for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
            // 找到当前应用程序的进程
            if (app.processName.equals(packageName)) {

                // appImportance就是该应用当前的前后台状态
                int appImportance = app.importance;

                AppLog.info2("Utils", "appImportance = " + appImportance
                        + ", context.getClass().getName() = "
                        + context.getClass().getName());

                if (appImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    AppLog.info2("Utils", app.processName + " 处于前台");
                    return true;
                } else {
                    AppLog.info2("Utils", app.processName + " 处于后台");
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Last time checkInterval passed, in elapsedRealtime milliseconds. It starts at 0, so the
     * first call passes once the device has been up longer than the given interval.
     */
    private static long lastCheckTime = 0;

    /**
     * 时间检测：距上次通过的时间超过给定毫秒数时返回true
     */
    public static boolean checkInterval(int milliseconds) {
        // elapsedRealtime counts from boot and ignores wall-clock changes. The timestamp moves
        // only when a call passes, so calls that fail do not delay the next pass.
        long currentTime = SystemClock.elapsedRealtime();

        if ((currentTime - lastCheckTime) > milliseconds) {
            lastCheckTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测某Activity是否在当前Task的栈顶
     */
    public static boolean isTopActivity(Context context, String className) {
        if (null == context || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // getRunningTasks(1) returns at most the front task. The result is true only when that
        // task's top activity class name equals className exactly.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);

        return null != runningTaskInfo && runningTaskInfo.size() > 0
                && className.equals(runningTaskInfo.get(0).topActivity.getClassName());
    }

    /**
     * Dp转Px
     */
    public static int dpToPx(Context context, float dp) {
        // The cast truncates the scaled value. With density 1.5, 10 dp gives 15 px; with density
        // 0.75, 1 dp gives 0.75, which becomes 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 提取开头连续数字
     */
    public static String extractLeadingDigits(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        // "\\d*" can match empty text at index 0, so find succeeds from the start. "123abc" gives
        // "123", and "abc123" gives "" because only the empty match at the start is taken.
        Pattern pattern = Pattern.compile("\\d*");
        Matcher matcher = pattern.matcher(content);

        if (matcher.find()) {
            return matcher.group();
        } else {
            return "";
        }
    }

    /**
     * 将含有,号的string变成list，并去除空格
     */
    public static List<String> splitToList(String string) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {
            // Only space characters are removed; tabs stay. String.split drops trailing empty
            // pieces but keeps inner ones, so "a, b,," gives [a, b] while "a,,b" gives [a, "", b].
            if (string.indexOf(",") < 0) {
                list.add(string.replaceAll(" ", ""));
            } else {
                String[] strs = string.split(",");
                for (String item : strs) {
                    list.add(item.replaceAll(" ", ""));
                }
            }
        }

        return list;
    }

    /**
     * 以UTF-8重新编码字符串
     */
    public static String toUtf8(String str) {
        if (str == null) {
            return null;
        }
        if (str.isEmpty()) {
            return "";
        }

        String result = null;
        try {
            result = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // A high surrogate is joined with the next char into a code point. For high 0xD83D and
            // low 0xDE00 this gives (0x3D * 0x400) + 0x200 + 0x10000 = 128512, which lies in
            // 118784..128895, so the method returns true. A high surrogate at the very end of the
            // string is skipped.
            if ((codePoint >= 0xD800 && codePoint <= 0xDBFF)) {// 高位
                if (source.length() > 1 && i < source.length() - 1) {// 代理对（由一个高位代理和一个低位代理组成）
                    int codePoint1 = source.charAt(i + 1);
                    int uc = ((codePoint - 0xD800) * 0x400) + (codePoint1 - 0xDC00) + 0x10000;
                    if (uc >= 118784 && uc <= 128895) {
                        return true;
                    }

                }
            } else if (codePoint >= 0x2100 && codePoint <= 0x27FF && codePoint != 0x263b) {
                return true;
            } else if (codePoint >= 0x2B05 && codePoint <= 0x2B07) {
                return true;
            } else if (codePoint >= 0x2934 && codePoint <= 0x2935) {
                return true;
            } else if (codePoint >= 0x3297 && codePoint <= 0x3299) {
                return true;
            } else if (codePoint == 0xA9 || codePoint == 0xAE
                    || codePoint == 0x303D || codePoint == 0x3030
                    || codePoint == 0x2B55 || codePoint == 0x2B1C
                    || codePoint == 0x2B1B || codePoint == 0x2B50
                    || codePoint == 0x231A) {
                return true;
            } else if (source.length() > 1 && i < source.length() - 1) {
                char codePoint2 = source.charAt(i + 1);
                if (codePoint2 == 0x20E3) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Wall-clock time of the last checkSecondElapsed call, whether that call passed or not.
     */
    private static long lastSecondTime = 0L;

    /**
     * 检查距上次调用是否已过至少1秒，并记录本次调用时间
     */
    public static boolean checkSecondElapsed() {
        // Unlike checkInterval, this updates the timestamp on every call. For calls at 0, 600 and
        // 1300 ms, the calls at 600 and 1300 both fail, because each is under 1000 ms after the
        // call before it. Wall-clock changes also shift the result.
        long currentTime = System.currentTimeMillis();

        boolean pass = (currentTime - lastSecondTime) >= 1000L;

        lastSecondTime = currentTime;

        return pass;
    }


    /**
     * 获取唯一的设备ID
     * <p>
     * 优先使用已保存的标识；否则根据序列号和ANDROID_ID生成
     * （排除unknown序列号和9774d56d682e549c缺陷），
     * 均不可用时使用随机UUID，生成后保存
     *
     * @param context
     */
    public static String getUniqueDeviceId(Context context) {
        String serial = Build.SERIAL;
        String androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        AppLog.verbose("Utils", "serial:" + serial);
        AppLog.verbose("Utils", "androidID:" + androidID);

        // An identifier already saved under this file name is returned unchanged. The generation
        // branches below run only when nothing is read back.
        String uniqueDeviceIdentification = FileUtils.readSdcardFile(".UNIQUE_DEVICE_IDENTIFICATION");

        if (TextUtils.isEmpty(uniqueDeviceIdentification)) {
            // The four cases: serial and androidID both usable gives md5(serial + androidID). Only
            // serial usable gives md5(serial). Only androidID usable gives md5(androidID). Neither
            // usable gives md5 of a random UUID. A serial counts as usable when it is non-empty
            // and not Build.UNKNOWN. An androidID counts as usable when it is non-empty and not
            // the listed value. Every result is prefixed "ANDROID-".
            if (TextUtils.isEmpty(serial)
                    || Build.UNKNOWN.equals(serial)
                    || TextUtils.isEmpty(androidID)
                    || "9774d56d682e549c".equals(androidID)) {
                if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
                    if (TextUtils.isEmpty(androidID)
                            || "9774d56d682e549c"
                            .equals(androidID)) {
                        // uniqueDeviceIdentification is empty at this point, so the ternary below
                        // always takes the random-UUID branch.
                        androidID = uniqueDeviceIdentification;
                        uniqueDeviceIdentification = "ANDROID-"
                                + StorageUtils.md5(TextUtils.isEmpty(androidID) ? UUID.randomUUID()
                                .toString()
                                : androidID);
                    } else {
                        uniqueDeviceIdentification = "ANDROID-"
                                + StorageUtils.md5(TextUtils.isEmpty(androidID) ? UUID.randomUUID()
                                .toString() : androidID);
                    }
                } else {
                    uniqueDeviceIdentification = "ANDROID-"
                            + StorageUtils.md5(TextUtils.isEmpty(serial) ? UUID.randomUUID().toString()
                            : serial);
                }
            } else {
                uniqueDeviceIdentification = "ANDROID-"
                        + StorageUtils.md5((TextUtils.isEmpty(serial) ? "" : serial)
                        + (TextUtils.isEmpty(androidID) ? "" : androidID));
            }

            // The new identifier is written back so that later calls read it at the top and return
            // the same value.
            FileUtils.writeSdcardFile(".UNIQUE_DEVICE_IDENTIFICATION", uniqueDeviceIdentification);
        }

        AppLog.verbose("Utils", "uniqueDeviceIdentification:" + uniqueDeviceIdentification);

        return uniqueDeviceIdentification;
    }

    /**
     * 检查是否安装了微信
     *
     * @param context
     * @return true 已安装，false 未安装
     */
    public static boolean isWeChatInstalled(Context context) {
        // Scans every installed package for one exact package name, stopping at the first match.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);

        if (null != packageInfoList) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String packageName = packageInfoList.get(i).packageName;
                if ("com.tencent.mm".equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Menu types that are not listed map to 0, which is never a valid resource ID, so callers must
     * treat 0 as "no icon".
     */
    public static int getIconResId(int menuType)
    {
        switch (menuType)
        {
            case TelvozoType.MenuType.APPOINTMENT:
                return R.drawable.ic_appointment;
            case TelvozoType.MenuType.OPEN_DOOR:
                return R.drawable.ic_open_door;
            case TelvozoType.MenuType.CALLING_LANDING:
                return R.drawable.ic_calling_landing;

            case TelvozoType.MenuType.COMMUNITY_FEEDBACK:
                return R.drawable.ic_community_feedback;
            case TelvozoType.MenuType.REPORT_REPAIR:
                return R.drawable.ic_report_repair;
            case TelvozoType.MenuType.ALARM:
                return R.drawable.ic_alarm;

            case TelvozoType.MenuType.LOCK_CAR:
                return R.drawable.ic_lock_car;
            case TelvozoType.MenuType.MORE:
                return R.drawable.ic_more;
            case TelvozoType.MenuType.CLOUD_INTERCOM:
                return R.drawable.ic_cloud_intercom;

            case TelvozoType.MenuType.PROPERTY_PAY_COST:
                return R.drawable.ic_property_pay_cost;
            case TelvozoType.MenuType.MY_HOUSEKEEPER:
                return R.drawable.ic_my_housekeeper;
            default:
                return 0;

        }
    }
}
