/*
 * ARouter-resolvable handler that receives a context and a non-null link string and dispatches it.
 */
package com.tellenix.contract;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 外部Url/路由的处理者，解析传入的链接并进行业务分发
 */
public interface IESUriHandler extends IProvider {
    void start(@NonNull Context context, @NonNull String url);
}
