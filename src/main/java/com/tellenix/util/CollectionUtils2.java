/*
 * Thin wrappers around commons-collections and Android helpers that accept null, plus small
 * stream, regex and layout helpers.
 */
package com.tellenix.util;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.tellenix.contract.util.StringUtil;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 集合及常用的小工具
 */
public class CollectionUtils2 {

    /**
     * null或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        // Both overloads treat null the same as an empty container.
        return CollectionUtils.isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return MapUtils.isEmpty(map);
    }

    /**
     * null的大小为0
     */
    public static int size(Collection<?> collection) {
        return CollectionUtils.size(collection);
    }

    /**
     * 首尾的空格不计，null不是手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // The emptiness test runs first, so trim is never called on null.
        return !TextUtils.isEmpty(phone) && StringUtil.isPhoneNum(phone.trim());
    }

    /**
     * str整体匹配正则regex
     */
    public static boolean isMatch(String regex, String str) {
        // The whole string must match, for example regex "\\d+" against "12a" gives false.
        return Pattern.matches(regex, str);
    }

    public static String getLineSeparator() {
        return System.getProperty("line.separator");
    }

    /**
     * 关闭流，null和关闭时的异常都忽略
     */
    public static void close(Closeable closeable) {
        // A null argument is a no-op, so callers can pass a stream that was never opened.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is swallowed here; runtime exceptions from close still propagate.
            e.printStackTrace();
        }
    }

    /**
     * 填满父布局
     */
    public static ViewGroup.LayoutParams defaultLayoutParams() {
        // A new object is made on each call, so callers may modify it freely.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
