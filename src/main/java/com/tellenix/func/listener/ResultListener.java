/*
 * Single-method callback that hands a username, paired with one string value, to whoever handles
 * the result.
 */
package com.tellenix.func.listener;

/**
 * 账号和密码的处理结果
 */
public interface ResultListener {

    void handle(String username, String value);
}
