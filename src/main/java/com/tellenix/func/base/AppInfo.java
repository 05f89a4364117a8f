package com.tellenix.func.base;

/**
 * <p>描述：功能模块所需要用到的APP相关信息定义</p>
 */

public interface AppInfo {
    /**
     * 获取当前用户ID
     */
    String getUserId();


    /**
     * 获取当前App Type
     */
    String getProductType2();
}
