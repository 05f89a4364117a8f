/*
 * A page that reaches its PlayerActivity and is told when its enabled state changes.
 */
package com.tellenix.ui.player.contract;

/**
 * 依附于 PlayerActivity 的页面（Fragment）
 */
public interface PlayerHost {
    PlayerActivity getPlayerActivity();

    void onStateChanged(boolean enabled);
}
