/*
 * Reuses WechatEntryActivity unchanged under this package's wxapi entry name.
 */
package com.tellenix.yaoshi.xiyao.wxapi;

import com.tellenix.xingtiku.wxentry.WechatEntryActivity;

public class WXEntryActivity extends WechatEntryActivity {

}
