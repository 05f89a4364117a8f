/*
 * onCreate finishes at once, so this activity and any subclass close as soon as they start,
 * showing nothing.
 */
package com.tellenix.xingtiku.wxentry;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调页面(各产品包名下的wxapi.WXEntryActivity继承此类)
 * 分享结果由分享组件回调，此页面不显示内容，打开后立即关闭。
 */
public class WechatEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
