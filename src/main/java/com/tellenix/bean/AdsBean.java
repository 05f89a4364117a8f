package com.tellenix.bean;

import com.tellenix.shell_basic.bean.AdInfo;

/**
 * 广告（/xtk/pricead.do）：与 {@link AdInfo} 同一接口、同一结构
 */
public class AdsBean extends AdInfo {
}
