/*
 * Combines activity access and IPlay calls with a host id, a focus callback and a close-click
 * callback.
 */
package com.oblelio.cvplayer.interfaces;

import android.support.annotation.NonNull;

public interface IPlayerHostPage extends IObtainActivity, IPlay {
    /**
     * 播放器宿主ID
     */
    @NonNull
    String getPlayerHostPageId();

    /**
     * IPlayer获取焦点
     */
    void onVideoPlayerFocusChange(boolean hasFocus);


    /**
     * 点击关闭视频播放
     */
    void onCloseHostPageButtonClick();


}
