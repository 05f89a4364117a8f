/*
 * Declares an ARouter provider that sets up the live component, given a debug flag.
 */
package com.tellenix.contract;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 直播组件
 */
public interface IBokeccLiveComponent extends IProvider {

    void initComponent(boolean debug);
}
