/*
 * Builds styled text that replaces what lies between two marker characters.
 */
package com.tellenix.util;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 把value放到text中start和其后第一个end字符之间（替换原来两者之间的内容），并以sizeDp大小、color颜色突出显示，
     * 如 ("第期", "5", '第', '期') 得到 "第5期"
     */
    public static CharSequence highlightBetween(String text, String value, char start, char end, int sizeDp, @ColorInt int color) {
        // Both markers must be present, with end after start, for the substrings below to be in
        // range. For "AB" with start 'A' and end 'B', startIndex 0 and endIndex 1 keep "A", insert
        // value, and keep "B".
        int startIndex = text.indexOf(start);
        int endIndex = text.indexOf(end, startIndex + 1);
        return new SpannableStringBuilder(text.substring(0, startIndex + 1))
                .append(TextStyler.sizeAndColorText(value, sizeDp, color))
                .append(text.substring(endIndex));
    }
}
