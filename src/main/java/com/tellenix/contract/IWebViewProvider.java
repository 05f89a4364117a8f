/*
 * ARouter-resolvable factory for WebViews built from a parent Context and a saved-state Bundle;
 * DaggerAppComponent exposes an instance through getWebViewProvider.
 */
package com.tellenix.contract;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWebViewProvider extends IProvider {

    /**
     * 实例化一个parentContext的WebView
     *
     * @param parentContext 父Context
     * @return 实例化的WebView
     */
    WebView getWebView(Context parentContext, Bundle savedInstanceState);

}
