/*
 * Applies size and color spans to text, masks digits, and wraps null-safe text and URL checks.
 * Most methods return Spannable objects for TextView display. Date formatting and plain coloring
 * go through other helpers.
 */
package com.tellenix.util;

import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.webkit.URLUtil;

import com.tellenix.contract.util.StringUtil;

import java.util.Arrays;

/**
 * 文本的样式和格式化
 */
public class TextStyler {

    /**
     * 给文本着色
     */
    public static SpannableString colorText(CharSequence text, @ColorInt int color) {
        return StringUtil.dye(text, color);
    }

    /**
     * 设置文本的大小（dp）和颜色
     */
    public static SpannableStringBuilder sizeAndColorText(CharSequence text, int sizeDp, @ColorInt int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // true makes the size unit dip rather than pixels. Both spans cover the whole text, and
        // EXCLUSIVE_EXCLUSIVE keeps text appended at either edge unstyled.
        builder.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 第一个'/'之前的部分放大显示，如"8/10"中的8；没有'/'时原样返回
     */
    public static CharSequence styleBeforeSlash(String text) {
        // Only the first slash counts. For "8/10", index 1 enlarges just "8"; for "/10", index 0
        // gives an empty span.
        int index = text.indexOf('/');
        if (index < 0) {
            return text;
        }
        SpannableString spannableString = new SpannableString(text);
        // Relative scale, so the prefix becomes 1.5 times whatever size the view uses.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static boolean isNullString(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * http或https开头的网址
     */
    public static boolean isHttpUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /**
     * 隐藏手机号中间四位，如 13812345678 显示为 138****5678
     */
    public static String maskPhone(String phone) {
        return maskDigits(phone, 3, 7);
    }

    /**
     * 把[start, end)位置的字符换成'*'，不够长时原样返回
     */
    public static String maskDigits(String text, int start, int end) {
        // Null or too-short input comes back unchanged. For example, a 6-character string with end
        // 7 is returned as it is.
        if (text == null || text.length() < end) {
            return text;
        }
        // For 13812345678 with start 3 and end 7, four stars replace "1234", giving "138" + "****"
        // + "5678".
        char[] stars = new char[end - start];
        Arrays.fill(stars, '*');
        return text.substring(0, start) + new String(stars) + text.substring(end);
    }

    /**
     * 毫秒数的字符串格式化为"yyyy-MM-dd HH:mm:ss"
     */
    public static String formatDateTime(String millis) {
        // The argument must be a decimal number of milliseconds; Long.parseLong throws
        // NumberFormatException otherwise.
        return TimeFormatUtil.formatDate(Long.parseLong(millis));
    }
}
