/*
 * Supplies the current user id and product type from the global user and product managers, reading
 * both again on each call.
 */
package com.tellenix.func.base;

import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;

/**
 * <p>描述：APP相关信息提供者</p>
 */

public class AppInfoProvider implements AppInfo {
    @Override
    public String getUserId() {
        return UserInfoManager.getInstance().getUsername2();
    }

    @Override
    public String getProductType2() {
        return AppProductManager.getCurrentProduct().getProductType();
    }
}
