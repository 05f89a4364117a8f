package com.oblelio.cvplayer.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Returns nothing, so any reachability result must be reported some other way.
 */
public interface INetTestCallBack {

    /**
     * 检查url能不能连上
     *
     * @param videoId    需要测试的视频id
     * @param videoTitle 视频标题
     */
    void test(@NonNull String videoId, @Nullable String videoTitle);
}
