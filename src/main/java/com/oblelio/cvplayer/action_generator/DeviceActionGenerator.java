/*
 * Turns device and system state changes into messages posted on the shared event handler: audio
 * focus, charging, earphones, network, screen lock and window focus. Every callback posts only a
 * DeviceActionType code with no payload, so receivers learn which event happened and nothing more.
 */
package com.oblelio.cvplayer.action_generator;

import com.oblelio.cvplayer.action_generator.base.BaseActionGenerator;
import com.oblelio.cvplayer.constant.ActionTypeConstant;
import com.oblelio.cvplayer.interfaces.IDeviceActionGenerator;

/**
 * 设备的监听，是不是分来写比较好？
 */
public class DeviceActionGenerator extends BaseActionGenerator implements IDeviceActionGenerator {

    @Override
    public void onAuditionFocus() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_AUDITION_FOCUS, null);
    }

    @Override
    public void onAuditionLossTemporary() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_AUDITION_LOSS_TEMPORARY, null);
    }

    @Override
    public void onBatteryChargeLoss() {
        // Posts the constant ON_BATTERY_CHANGE_LOSS, and receivers must match that constant for
        // this callback.
        sendMessage(ActionTypeConstant.DeviceActionType.ON_BATTERY_CHANGE_LOSS, null);
    }

    @Override
    public void onBatteryChargeConnect() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_BATTERY_CHARGE_CONNECT, null);
    }


    @Override
    public void onEarphonesConnect() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_EARPHONES_CONNECT, null);
    }

    @Override
    public void onEarphonesDisconnected() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_EARPHONES_DISCONNECT, null);
    }

    @Override
    public void onMobileEnable() {
        // Mobile, Wi-Fi and loss of network each arrive as a separate code, so a receiver that
        // tracks connectivity must handle all three.
        sendMessage(ActionTypeConstant.DeviceActionType.ON_MOBILE_NET_ENABLE, null);
    }

    @Override
    public void onNetUnable() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_NET_UNABLE, null);
    }

    @Override
    public void onScreenLock() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_SCREEN_LOCK, null);
    }

    @Override
    public void onScreenUnlock() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_SCREEN_UNLOCK, null);
    }

    @Override
    public void onWifiEnable() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_WIFI_ENABLE, null);
    }

    @Override
    public void onWindowFocusGain() {
        // PlayerViewActionGenerator.onWindowFocusChange also reports window focus, under a
        // different code with a focus flag, so a receiver that needs window focus must choose
        // which of the two codes it listens to.
        sendMessage(ActionTypeConstant.DeviceActionType.ON_WINDOW_FOCUS_GAIN, null);
    }

    @Override
    public void onWindowFocusLoss() {
        sendMessage(ActionTypeConstant.DeviceActionType.ON_WINDOW_FOCUS_LOSS, null);
    }
}
