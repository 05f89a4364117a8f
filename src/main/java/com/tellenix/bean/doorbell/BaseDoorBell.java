package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

import com.tellenix.bean.God;

/**
 * 页面门铃的基类：门铃带着打开页面所需的数据，能直接打开页面的门铃重写 knockTheDoor 给出 Intent
 */
public class BaseDoorBell extends God {

    /**
     * @return 打开页面的 Intent；只带数据、不直接打开页面的门铃返回 null
     */
    public Intent knockTheDoor(Context context) {
        return null;
    }
}
