/*
 * Gives ServiceFactory subclasses static shortcuts to the current user, product, device id and
 * application context. Each call reads the singletons afresh and caches nothing, so the values
 * follow any later user or product change.
 */
package com.tellenix.net;

import android.content.Context;

import com.tellenix.contract.AppComponent;
import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;

/**
 * 用于统一当前用户，产品
 */
public class SessionHelper extends ServiceFactory {


    protected static UserInfoManager getUserInfoManager() {
        return UserInfoManager.getInstance();
    }

    protected static AppProduct getAppProduct() {
        return AppProductManager.getCurrentProduct();
    }

    protected static String getUsername() {
        return getUserInfoManager().getUsername2();
    }
    protected static String getDeviceId() {
        return getUserInfoManager().getUniqueDeviceId();
    }

    protected static String getProductType() {
        return getAppProduct().getProductType();
    }

    protected static Context getContext() {
        return AppComponent.getInstance().getContext();
    }

}
