package com.oblelio.cvplayer.interfaces;

import android.os.Handler;

/**
 * 第一级事件分发器
 * IPlayerView   ---  IPlayerViewActionGenerator
 *  作用：
 *      1、接受IPlayerView事件或分发
 *      2、引导状态事件到达StateStore
 *      3、引导状态改变事件由StateStore分发
 */

public interface IActionHandler extends Handler.Callback {
}
