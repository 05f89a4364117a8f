/*
 * Formats numbers and durations and compares calendar dates against the start of today in the
 * device's default time zone. isWithinDays builds on todayStartMillis.
 */
package com.tellenix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期工具
 */
public class DateUtil {
    /**
     * Index i holds the digit for i, which covers 0 through 10.
     */
    private static final String CHINESE_NUMBERS = "零一二三四五六七八九十";

    /**
     * 0到10转为中文数字，如 8 为 "八"；其他数字原样输出
     */
    public static String formatChineseNumber(int number) {
        // For example 11 or -1 fall outside the 0..10 range and come back as "11" or "-1".
        if (number < 0 || number >= CHINESE_NUMBERS.length()) {
            return String.valueOf(number);
        }
        return String.valueOf(CHINESE_NUMBERS.charAt(number));
    }

    /**
     * 时长（毫秒）格式化为 时:分:秒，不足一小时为 分:秒
     */
    public static String formatMillis(long millis) {
        return TimeFormatUtil.formatHmsDuration(millis);
    }

    /**
     * 日期（yyyy-MM-dd）是否不晚于今天之后days天（今天以前的日期都是）；不能解析的日期返回false
     */
    public static boolean isWithinDays(String date, int days) {
        try {
            // The date parses to local midnight of that day, so it compares directly with
            // todayStartMillis.
            long time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
            // Past dates give a negative difference and always pass. For example, tomorrow with
            // days=1 differs by exactly 86400000 ms, which is still within; with days=0 it fails.
            return time - todayStartMillis() <= TimeUnit.DAYS.toMillis(days);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 今天零点的毫秒数
     */
    public static long todayStartMillis() {
        // Uses the current time in the default time zone and zeroes every field below the day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
