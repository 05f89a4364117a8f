/*
 * Debug hooks served as an ARouter provider. They cover callbacks at application creation and at
 * home page create and destroy, crash error upload, extra OkHttp interceptors, and preset address
 * entries and string pairs for accounts.
 */
package com.tellenix.contract.debug;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import okhttp3.Interceptor;

public interface IDebugFunction extends IProvider {

    /**
     * Immutable value holder for one address entry; the constructor sets all four public fields
     * once.
     */
    class IDebugMailAddress {
        public final String username;
        public final String phoneNumber;
        public final String city;
        public final String street;

        public IDebugMailAddress(String username, String phoneNumber, String city, String street) {
            this.username = username;
            this.phoneNumber = phoneNumber;
            this.city = city;
            this.street = street;
        }
    }

    void onApplicationCreate(Application application);

    void onHomePageCreate(Activity activity);

    void onHomePageDestroy();
    /**
     * 上传错误，一般是程序崩溃
     */
    void uploadError(@NonNull Thread t, @NonNull Throwable e);

    List<Interceptor> getDebugOkHttpInterceptors();

    List<IDebugMailAddress> getDebugMailAddressList();

    List<Pair<String, String>> getDebugInnerAccount();
}
