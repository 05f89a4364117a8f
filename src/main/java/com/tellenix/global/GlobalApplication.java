/*
 * Application subclass with deprecated static accessors that reach the product and user managers
 * through the AppComponent context; it can also be initialized by hand from an existing context.
 */
package com.tellenix.global;

import android.app.Application;
import android.content.Context;

import com.tellenix.contract.AppComponent;

/**
 * 用户的账户信息管理和产品信息管理
 */

public class GlobalApplication extends Application {

    @Deprecated
    public static AppProduct getAppProduct() {
        return AppProductManager.getInstance(AppComponent.getInstance().getContext()).getCurrentAppProduct2();
    }

    @Deprecated
    public static UserInfoManager getUserInfoManager() {
        return UserInfoManager.getInstance(AppComponent.getInstance().getContext());
    }

    /**
     * 绑定base context 并直接调用onCreate 完成初始化
     */
    public void initWithContext(Context base) {
        // attachBaseContext must come first so that code in onCreate which needs the context finds
        // a base context attached.
        attachBaseContext(base);
        onCreate();
    }
}
