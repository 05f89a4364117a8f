package com.oblelio.cvplayer.interfaces;

/**
 * 声明周期
 */

public interface ILifeAble {
    /**
     * 创建
     */
    void onCreate();

    /**
     * 销毁
     */
    void onDestroy();
}
