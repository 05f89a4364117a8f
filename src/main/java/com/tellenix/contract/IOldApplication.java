/*
 * Declares an ARouter provider whose attach(Context) runs the older application setup work.
 */
package com.tellenix.contract;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 老的application的初始化工作，由Application在创建时调用attach
 */
public interface IOldApplication extends IProvider {

    void attach(Context context);
}
