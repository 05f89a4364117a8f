package com.oblelio.cvplayer.interfaces;

import android.support.annotation.Nullable;

import com.oblelio.cvplayer.entity.CVPlayerInfo;

/**
 * 播放数据存储的接口
 */
public interface IVideoRecordDB {

    /**
     * 取得最近一次的播放信息
     */
    @Nullable
    public ICVPlayerInfoRecord getPlayInfoFromDB(ICVPlayerInfo playerInfo);

    /**
     * 存入最近一次的播放信息
     */
    public boolean putPlayInfo2DB(CVPlayerInfo ICVPlayerInfo);
}
