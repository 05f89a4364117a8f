/*
 * Callback contract that reports a subtitle load as language plus text on success, or as a
 * failure.
 */
package com.oblelio.cvplayer.subtitle;

import android.support.annotation.NonNull;

/**
 * 获取字幕的回调
 */
public interface ILoadSubtitleCallback {
    void onLoadSuccess(@NonNull String language,@NonNull String text);
    void onLoadFail();
}
