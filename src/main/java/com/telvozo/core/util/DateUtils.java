/*
 * Static helpers that parse and format dates, durations and relative labels, and pack a time into
 * six bytes. Each call builds its own SimpleDateFormat, so no formatter state is shared between
 * threads. Formatting uses the default time zone; only daysBetween parses in UTC. formatSmartTime
 * takes its day boundaries from getTodayStartMillis and its labels from getWeekdayName and
 * CloudApplication's string resources, so it needs the application context.
 */
package com.telvozo.core.util;

import android.content.Context;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期助手方法
 */
public class DateUtils {

    /***
     * 根据模式把字符串转换为Date
     *
     * @param sourceDate
     *            日期字符串
     * @param pattern
     *            模式
     * @return 日期类型
     * @throws java.text.ParseException
     *             异常
     */
    public static Date parseDate(String sourceDate, String pattern) throws ParseException {
        // Throws ParseException when the start of sourceDate does not match pattern;
        // DateFormat.parse ignores any text left after a match.
        DateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.parse(sourceDate);
    }

    /***
     * 按模式格式化当前时间
     * <p>
     * 例如: <br/>
     * <p>
     * <br/>
     * <p>
     * 格式化时间为类型为20091027211710字符串，可以用如下方法<br/>
     * DateUtils.formatNow("yyyyMMddhhmmss"); <br/>
     * <p>
     * <br/>
     * <p>
     * 格式化时间为类型为2009-10-27字符串，可以用如下方法<br/>
     * DateUtils.formatNow("yyyy-MM-dd"); <br/>
     * <p>
     * <br/>
     * <p>
     * 格式化时间为类型为2009-10-27 21:8:53字符串，可以用如下方法<br/>
     * DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"); <br/>
     * <p>
     * <br/>
     * <p>
     * 其他类型的格式依此类推。<br/>
     *
     * @param pattern
     *            模式
     * @return 当前格式化时间
     */
    public static String formatNow(String pattern) {
        Calendar calendar = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(calendar.getTime());
    }

    public static long currentTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    public static String getCurrentHourMinute() {
        Calendar calendar = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(calendar.getTime());
    }

    public static String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    /**
     * 把毫秒转换为日期
     *
     * @param ms
     *            传入 毫秒值
     * @param pFormat
     *            传入要转化的格式 yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String formatTime(long ms, String pFormat) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        DateFormat format = new SimpleDateFormat(pFormat, Locale.getDefault());
        return format.format(calendar.getTime());
    }

    // 把毫秒转化成日期 "yyyy-MM-dd HH:mm:ss"
    public static String formatDateTime(long ms) {
        return formatTime(ms, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDuration(long duration) {
        String time = "";
        // Splits milliseconds into hours, leftover minutes and seconds, dropping remaining
        // milliseconds: 3,725,000 ms gives hour 1, minute 2, seconds 5, so 01:02:05, while 125,000
        // ms has hour 0 and gives 02:05.
        long hour = duration / (60 * 60 * 1000);
        long minute = (duration - hour * (60 * 60 * 1000)) / (60 * 1000);
        long s = (duration % (60 * 1000)) / 1000;
        if (hour > 0) {
            time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, s);
        } else {
            time = String.format(Locale.getDefault(), "%02d:%02d", minute, s);
        }

        return time;
    }

    public static byte[] toTimeBytes(long timeMillis) {
        // The fixed yyyy-MM-dd HH:mm:ss layout gives known offsets: the year's first two digits go
        // to byte 0 and its last two to byte 1, then month, day, hour and minute; seconds are not
        // read, and each two-digit field fits in a byte.
        String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(timeMillis);

        byte[] time = new byte[6];
        time[0] = Byte.valueOf(timeString.substring(0, 2));
        time[1] = Byte.valueOf(timeString.substring(2, 4));
        time[2] = Byte.valueOf(timeString.substring(5, 7));
        time[3] = Byte.valueOf(timeString.substring(8, 10));
        time[4] = Byte.valueOf(timeString.substring(11, 13));
        time[5] = Byte.valueOf(timeString.substring(14, 16));

        return time;
    }

    /**
     * 计算两个时间差，返回的是的日期相差几天 （时间格式仅限到天）
     */
    public static int daysBetween(String smdate, String bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing both dates in UTC keeps every day exactly 86,400,000 ms long, so a
        // daylight-saving shift cannot leave the division short of a whole day; the result counts
        // whole days and is negative when bdate comes first.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return Integer.parseInt(String.valueOf(between_days));
    }

    public static String formatRelativeTime(long timeStr) {
        return formatSmartTime(timeStr);
    }

    public static String formatDateMinute(long time) {
        String sTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // DateFormat.format(Object) accepts the long as a Number of epoch milliseconds; any
            // exception leaves the empty string.
            sTime = sdf.format(time);
        } catch (Exception e) {
        }

        return sTime;
    }

    public static String formatTimeSafe(long time, String format) {
        String sTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // An invalid pattern makes the constructor throw IllegalArgumentException, which is
            // caught, so an empty string comes back.
            sTime = sdf.format(time);
        } catch (Exception e) {
        }

        return sTime;
    }

    public static long getTodayStartMillis() {
        Calendar todayStart = Calendar.getInstance();
        // Keeps today's date and zeroes the time fields, giving local midnight at the start of the
        // current day.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }

    /**
     * 取星期字符串
     *
     * @param time
     *            时间
     * @return
     */
    public static String getWeekdayName(Date time) {

        // 根据本地化，获取上下文
        Context context = CloudApplication.getContext();

        // 根据本地化，创建资源
        String week[] = { context.getString(R.string.week) + context.getString(R.string.day), context.getString(R.string.week) + context.getString(R.string.one), context.getString(R.string.week) + context.getString(R.string.two), context.getString(R.string.week) + context.getString(R.string.three), context.getString(R.string.week) + context.getString(R.string.four), context.getString(R.string.week) + context.getString(R.string.five), context.getString(R.string.week) + context.getString(R.string.six) };
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the
        // seven-entry array, with index 0 paired with Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return week[w];
    }

    // 今天：HH:mm；昨天：“昨天”；一周内：星期X；更早：yyyy-MM-dd；明天之后：yyyy-MM-dd HH:mm
    public static String formatSmartTime(long time) {
        Date date = new Date(time);
        // With T as today's midnight, times from T up to and including T plus 24 hours show HH:mm
        // and later ones show date and minute; before T, the previous 24 hours give the yesterday
        // string, back to T minus six days a weekday name (3 days before T lands here), and older
        // times yyyy-MM-dd.
        if (time <= (getTodayStartMillis() + 24 * 60 * 60 * 1000)) {
            if (time < getTodayStartMillis()) {
                if (time >= (getTodayStartMillis() - 24 * 60 * 60 * 1000)) {
                    return CloudApplication.getContext().getString(R.string.yesterday);
                } else if (time >= (getTodayStartMillis() - 24 * 60 * 60 * 1000 * 6)) {
                    return getWeekdayName(date);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    return sdf.format(date);
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                return sdf.format(date);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(date);
        }
    }

    public static String formatTimeRange(long beginTimeMillis, long endTimeMillis) {
        String sTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat et = new SimpleDateFormat("HH:mm");
            // Only the start carries the date; the end shows hour and minute alone, so an end on a
            // later day still reads as HH:mm.
            sTime = sdf.format(beginTimeMillis) + "~" + et.format(endTimeMillis);
        } catch (Exception e) {
        }

        return sTime;
    }
}
