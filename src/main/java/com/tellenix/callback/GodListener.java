package com.tellenix.callback;

import com.tellenix.bean.God;

/**
 * @function 对神的监听器
 */
public interface GodListener {

    <T extends God> void addGod(T t);

    <T extends God> void removeGod(T t);
}
