/*
 * Formats dates with SimpleDateFormat and durations as zero-padded clock strings.
 * formatHmsDuration takes milliseconds while formatMsDuration takes seconds.
 */
package com.tellenix.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化日期和时间
 */

public class TimeFormatUtil {

    /**
     * 获取中文显示的当前日期
     *
     * @return 中文日期,格式如: 12月23日 11:00
     */
    public static String getCurrentDateCn() {
        // A new format per call avoids sharing a SimpleDateFormat across threads; Locale.CHINA
        // fixes the output whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * 格式化日期，格式为yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String formatDate(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化日期
     *
     * @param date   指定的日期
     * @param format 日期格式
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long date, String format) {
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat(format).format(new Date(date));
    }

    /**
     * 格式化时间时分秒
     *
     * @param time
     * @return
     */
    public static String formatHmsDuration(long time) {

        String text = "";
        // Milliseconds are truncated to whole seconds, and the hour field appears only when at
        // least one hour has passed. For example, 3,725,000 ms is 3725 s, which gives "01:02:05",
        // while 65,000 ms gives "01:05".
        long secondDuration = time / 1000;

        long hour = secondDuration / 3600;
        long minute = (secondDuration - hour * 3600) / 60;
        long second = secondDuration - hour * 3600 - minute * 60;

        if (hour > 0) {
            if (hour < 10) {
                // Hours of 10 or more are unpadded and not capped, e.g. 100 hours gives
                // "100:00:00".
                text = text + "0" + hour + ":";
            } else {
                text = text + hour + ":";
            }
        }

        if (minute < 10) {
            text = text + "0" + minute + ":";
        } else {
            text = text + minute + ":";
        }

        if (second < 10) {
            text = text + "0" + second;
        } else {
            text = text + second;
        }

        return text;
    }

    /**
     * 格式化时间分秒
     *
     * @param time
     * @return
     */
    public static String formatMsDuration(long time) {

        String text = "";
        // Input is already in seconds and minutes are not rolled into hours, e.g. 3725 gives
        // "62:05".
        long secondDuration = time;

        long minute = secondDuration / 60;
        long second = secondDuration - minute * 60;

        if (minute < 10) {
            text = text + "0" + minute + ":";
        } else {
            text = text + minute + ":";
        }

        if (second < 10) {
            text = text + "0" + second;
        } else {
            text = text + second;
        }

        return text;
    }

}
