package com.oblelio.cvplayer.interfaces;

/**
 * 接收设备事件，产生新的事件
 */

public interface IDeviceActionGenerator {
    /**
     * 连接耳机
     */
    void onEarphonesConnect();

    /**
     * 断开耳机
     */
    void onEarphonesDisconnected();

    /**
     * 充电中
     */
    void onBatteryChargeConnect();

    /**
     * 没有充电
     */
    void onBatteryChargeLoss();

    /**
     * 连接Wi-Fi
     */
    void onWifiEnable();

    /**
     * 连接移动网络
     */
    void onMobileEnable();

    /**
     * 网络呗阻断
     */
    void onNetUnable();

    /**
     * 屏幕锁屏
     */
    void onScreenLock();

    /**
     * 获得音频焦点
     */
    void onAuditionFocus();

    /**
     * 临时失去音频焦点
     */
    void onAuditionLossTemporary();

    /**
     * 解屏事件
     */
    void onScreenUnlock();

    /**
     * 获得焦点
     */
    void onWindowFocusGain();

    /**
     * 失去焦点
     */
    void onWindowFocusLoss();
}
