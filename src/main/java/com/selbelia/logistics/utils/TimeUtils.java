/*
 * Converts between second-based Unix timestamps, date strings and readable durations using
 * SimpleDateFormat in the device's default time zone. The timestamp-to-text helpers return an
 * empty string for null or non-positive input, while parsing returns 0 on failure.
 */
package com.selbelia.logistics.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Shared by timeToTimeStamp and formatTime, so both read and write the same date-only pattern.
     */
    private static final SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    private TimeUtils() {
    }

    /**
     * @Description 将Long类型的秒时间戳转换成带格式的时间
     * @Param [timeStamp]
     * @Return java.lang.String
     */
    public static String timeStampToDate(Long timeStamp) {
        if (timeStamp != null && timeStamp > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
            // Input is in seconds, so it is scaled to the milliseconds Date expects; the pattern
            // leaves out the year.
            Date d = new Date(timeStamp * 1000L);
            return sdf.format(d);
        } else {
            return "";
        }
    }

    /**
     * @Description 将Long类型的秒时间戳转换成带格式的时间
     * @Param [timeStamp, format]
     * @Return java.lang.String
     */
    public static String timeStampToDate(Long timeStamp, String format) {
        if (timeStamp != null && timeStamp > 0) {
            // The pattern comes from the caller; an invalid one makes the SimpleDateFormat
            // constructor throw rather than return "".
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date d = new Date(timeStamp * 1000L);
            return sdf.format(d);
        } else {
            return "";
        }
    }

    /**
     * 将时间转换为时间戳
     */
    public static Long timeToTimeStamp(String timeStr) {
        try {
            // Parses to midnight of that day and drops the milliseconds: with a UTC default zone,
            // "1970-01-02" gives 86400. A null or unparsable string lands in the catch and yields
            // 0.
            long time = YYYY_MM_DD.parse(timeStr).getTime();
            return time / 1000;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String getHours(Long times) {
        if (times != null && times > 0) {
            // Splits a second count into days, hours, minutes and leftover seconds; for 3695 that
            // is 0, 1, 1 and 35.
            int day = (int) (times / (24 * 60 * 60));
            int hour = (int) (times - day * 24 * 60 * 60) / 60 / 60;
            int minutes = (int) ((times - day * 24 * 60 * 60) - hour * 60 * 60) / 60;
            int seconds = (int) (times - day * 24 * 60 * 60 - hour * 60 * 60 - minutes * 60 * 60 / 60);
            StringBuilder dateTime = new StringBuilder();
            if (day > 0) {
                dateTime.append(day);
                dateTime.append("天");
            }
            if (hour > 0) {
                dateTime.append(hour);
                dateTime.append("小时");
            }
            // Leftover seconds over 30 round the minutes up, so 3695 becomes "1小时2分" and 45
            // becomes "1分", while any count under 31 seconds produces an empty string.
            if(seconds > 30){
                minutes++;
            }
            if (minutes > 0) {
                dateTime.append(minutes);
                dateTime.append("分");
            }
            return dateTime.toString();
        } else {
            return "";
        }
    }

    /**
     * @Description 获取当前日期(格式：yyyy-MM-dd HH:mm:ss)
     * @Detail 请与其它方法区分下面的方法只在获取当前日期时有效
     * @Param []
     * @Return java.lang.String
     */
    public static String getCurrentTime() {
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(dt);
    }

    /**
     * Description 获取当前系统时间的时间戳(以s为单位)
     */
    public static String getCurrentTimeStamp() {
        // Seconds since the epoch as text; WaterImageTools embeds it in temp file names.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 指定日期格式化
     */
    public static String formatTime(Date date) {
        return YYYY_MM_DD.format(date);
    }
}
