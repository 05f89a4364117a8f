/*
 * Produces hex MD5 digests of strings and a loose, case-insensitive string match. md5First16 and
 * md5Middle16 slice the 32-character digest that md5 returns.
 */
package com.tellenix.util;

import java.security.MessageDigest;

import org.apache.commons.lang3.StringUtils;

/**
 * 加密工具类
 */

public class EncryptUtil {

    /**
     * 生成MD5摘要
     *
     * @param plain
     * @return
     */
    public static String md5(String plain) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed by those
            // bytes.
            byte[] digest = algorithm.digest(plain.getBytes());
            for (byte aDigest : digest) {
                // Masking with 0xFF keeps negative bytes from turning into "ffffff.." hex, and
                // single digits are padded, e.g. 0x0A becomes "0a". The result is 32 lowercase hex
                // chars, or "" if the digest could not be computed.
                String temp = Integer.toHexString(0xFF & aDigest);
                if (temp.length() < 2) {
                    sb.append("0");
                }
                sb.append(temp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 比较两个字符串是否匹配
     *
     * @param str1
     * @param str2
     * @return
     */
    public static boolean isMatch(String str1, String str2) {
        if (StringUtils.isEmpty(str1) || StringUtils.isEmpty(str2)) {
            return false;
        } else {
            // Matches when the strings are equal ignoring case or either contains the other, e.g.
            // "Abc" matches "xABCy". Null or empty input never matches.
            return StringUtils.equalsIgnoreCase(str1, str2) || str1.toLowerCase().contains(str2.toLowerCase())
                    || str2.toLowerCase().contains(str1.toLowerCase());
        }

    }

    /**
     * 获取md5的前16位
     */
    public static String md5First16(String plain) {
        return md5(plain).substring(0, 16);
    }

    /**
     * 获取md5的中间16位
     */
    public static String md5Middle16(String plain) {
        // Characters 8 to 23, the middle 16 of the 32.
        return md5(plain).substring(8, 16 + 8);
    }

}
