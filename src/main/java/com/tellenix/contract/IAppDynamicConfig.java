/*
 * Declares an ARouter provider for settings that can change at runtime: a UUID device-id switch
 * with its setter, a cache directory path and a deprecated enableHttpDns flag.
 */
package com.tellenix.contract;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * app运行时可改变的配置：路径、开关等
 */
public interface IAppDynamicConfig extends IProvider {

    @Deprecated
    boolean enableHttpDns();

    /**
     * 是否使用UUID作为设备标识
     */
    boolean enableUUID();

    void setEnableUUID(boolean enableUUID);

    /**
     * 缓存目录
     */
    String getCacheDir();
}
