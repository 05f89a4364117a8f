/*
 * Routed implementation of the dynamic app config contract that forwards the UUID switch to
 * AppDynamicConfigManager and the cache path to CacheDirHelper. Both use the context stored by
 * init, so init must run before the other calls. The HTTP DNS switch returns true on every call.
 */
package com.tellenix.contract_impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.contract.IAppDynamicConfig;
import com.tellenix.util.CacheDirHelper;

@Route(
        name = "app的各种动态配置，路径什么的，开关什么的",
        path = "/basic_function/app_dynamic_config"
)
public class AppDynamicConfigImpl implements IAppDynamicConfig
{
    private Context context;

    @Override
    @Deprecated
    public boolean enableHttpDns()
    {
        return true;
    }

    @Override
    public boolean enableUUID()
    {
        return AppDynamicConfigManager.getInstance(context).enableUUID();
    }

    @Override
    public String getCacheDir()
    {
        return CacheDirHelper.getInstance().getCacheDir(context);
    }

    @Override
    public void init(Context context)
    {
        this.context = context;
    }

    @Override
    public void setEnableUUID(boolean enableUUID)
    {
        AppDynamicConfigManager.getInstance(context).setEnableUUID(enableUUID);
    }
}
