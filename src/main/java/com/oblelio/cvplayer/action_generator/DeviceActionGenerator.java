package com.oblelio.cvplayer.action_generator;

import com.oblelio.cvplayer.action_generator.base.BaseActionGenerator;
import com.oblelio.cvplayer.interfaces.IDeviceActionGenerator;

/**
 * 设备的监听，是不是分来写比较好？
 */
public class DeviceActionGenerator extends BaseActionGenerator implements IDeviceActionGenerator {

    /**
     * Device events become payload-free messages 10000–10013, told apart only by what. They share
     * the handler with codes 0–14, 100–110 and 1000–1006, so new codes must not collide with
     * those.
     */
    @Override
    public void onAuditionFocus() {
        sendMessage(10005, null);
    }

    @Override
    public void onAuditionLossTemporary() {
        sendMessage(10006, null);
    }

    @Override
    public void onBatterChargeLoss() {
        sendMessage(10009, null);
    }

    @Override
    public void onBatteryChargeConnect() {
        sendMessage(10008, null);
    }


    @Override
    public void onEarphonesConnect() {
        sendMessage(10010, null);
    }

    @Override
    public void onEarphonesDisconnected() {
        sendMessage(10011, null);
    }

    @Override
    public void onMobileEnable() {
        sendMessage(10002, null);
    }

    @Override
    public void onNetUnable() {
        sendMessage(10000, null);
    }

    @Override
    public void onScreenLock() {
        sendMessage(10012, null);
    }

    @Override
    public void onScreenUnlock() {
        sendMessage(10013, null);
    }

    @Override
    public void onWifiEnable() {
        sendMessage(10001, null);
    }

    @Override
    public void onWindowFocusGain() {
        sendMessage(10003, null);
    }

    @Override
    public void onWindowFocusLoss() {
        sendMessage(10004, null);
    }
}
