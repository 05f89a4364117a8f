/*
 * Contract for a screen that owns a CVPlayer: it exposes the player, plays a listed video by id,
 * and reports the current item id.
 */
package com.tellenix.ui.player.contract;

import com.oblelio.cvplayer.CVPlayer;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;

import java.util.List;

/**
 * 带播放器的页面
 */
public interface PlayerActivity {
    CVPlayer getPlayer();

    boolean playVideo(String videoId, String chapterName, List<? extends ICVPlayerInfo> videoList);

    String getCurrentPlayerInfoId();
}
