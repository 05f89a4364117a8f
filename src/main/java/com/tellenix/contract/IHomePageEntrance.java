/*
 * ARouter-resolvable hooks that take the hosting AppCompatActivity at its creation and at its
 * destruction.
 */
package com.tellenix.contract;

import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHomePageEntrance extends IProvider {
    void onCreate(AppCompatActivity activity);

    void onDestroy(AppCompatActivity activity);
}
