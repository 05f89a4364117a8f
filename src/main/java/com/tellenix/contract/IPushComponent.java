/*
 * ARouter-resolvable push hook: onCreated receives a context and a debug flag, and
 * getPushChannelId may return null, so callers must check.
 */
package com.tellenix.contract;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushComponent extends IProvider{

    /**
     * 获取push通道的id
     * @return push通道的id
     */
    @Nullable
    String getPushChannelId();

    void onCreated(Context context, boolean debugMode);
}
