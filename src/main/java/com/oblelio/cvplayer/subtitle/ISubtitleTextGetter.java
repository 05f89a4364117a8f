package com.oblelio.cvplayer.subtitle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 获取字幕内容的实现
 */
public interface ISubtitleTextGetter {
    /**
     * 获取字幕
     */
    void getSubtitle(@NonNull String subtitleUrl, @Nullable String language, @NonNull ILoadSubtitleCallback iLoadSubtitleCallback);
}
