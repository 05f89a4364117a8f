/*
 * String helpers that colour a whole text, shorten counts with Chinese ten-thousand and thousand
 * units, format a duration as hours, minutes and seconds, and check a mobile number pattern.
 */
package com.tellenix.contract.util;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.Validate;

public class StringUtil {
    /**
     * 给文本着色
     */
    public static SpannableString dye(Context context, CharSequence text, @ColorRes int colorRes) {
        // Resolves the colour resource through the context, then delegates to the colour-int
        // overload.
        return dye(text, context.getResources().getColor(colorRes));
    }

    public static SpannableString dye(CharSequence text, @ColorInt int color) {
        // Null or empty text becomes an empty string, which gets a span from 0 to 0.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableString spannableString = new SpannableString(text);
        // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 数字转为中文文字，如：
     * 9000 为 9千
     * 10000 为 1万
     *
     * @param number number
     * @return 格式化后的
     */
    @NonNull
    public static String formatNumberByChinese(int number) {
        int unitOf10Thousand = 1_0000;
        int unitOfThousand = 1000;
        // Integer division drops the remainder: 15000 gives 1 ten-thousand unit and 9999 gives 9
        // thousand units. 999 and any negative number are returned as plain digits.
        if (number >= unitOf10Thousand) {
            return number / unitOf10Thousand + "万";
        } else if (number >= unitOfThousand) {
            return number / unitOfThousand + "千";
        } else {
            return String.valueOf(number);
        }
    }
    @NonNull
    public static String formatTimeToHMS(@NonNull TimeUnit timeUnit,long length){
        // toSeconds drops any sub-second part. For example, 3725 seconds gives hour 1, minute 2,
        // second 5, formatted as 01:02:05. Hours of 100 or more print every digit, as in
        // 100:00:00.
        long totalSec = timeUnit.toSeconds(length);
        long hour = (totalSec / 3600);
        long minute = (totalSec - hour * 3600) / 60;
        long second = (totalSec - hour * 3600 - minute * 60);
        String strHour;
        strHour = hour < 10 ? "0" + hour + ":" : hour + ":";
        String strMinute;
        strMinute = minute < 10 ? strHour + "0" + minute + ":" :strHour + minute + ":";

        String strSecond;
        if (second < 10) {
            strSecond = strMinute + "0" + second;
        } else {
            strSecond = strMinute + second;
        }
        return strSecond;
    }
    /**
     * @param mobiles 手机号
     * @return true 手机号码正确
     */
    public static boolean isPhoneNum(String mobiles) {

        Validate.notNull(mobiles);

        // Matches only a 1 followed by exactly ten digits, so eleven digits in all; ten or twelve
        // digits fail. Null input throws from Validate.notNull.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();
    }
}
