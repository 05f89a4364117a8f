package com.tellenix.util;

/**
 * 同 StatusBarUtil
 */
public class StatusBarUtil2 extends StatusBarUtil {
}
