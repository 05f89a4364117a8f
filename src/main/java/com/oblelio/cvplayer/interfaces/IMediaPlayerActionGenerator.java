package com.oblelio.cvplayer.interfaces;

import android.os.Bundle;

import com.oblelio.cvplayer.CVErrorCode;

/**
 * Errors arrive two ways: onError carries a CVErrorCode, while onErrorOtherReason carries the
 * video id.
 */
public interface IMediaPlayerActionGenerator {
    void onPrepared(Bundle extra);

    void onBufferingUpdate(float percent);

    void onComplete(String videoId);

    void onProgressChange(String videoId, long currentPosition, long duration);

    void onError(CVErrorCode cvErrorCode, Bundle extra);

    void onVideoStartRender();


    void onVideoSizeChange(int width, int height);

    void onBufferStart();

    void onBufferEnd();

    void onErrorOtherReason(Bundle extra, String videoId);

    void onSeekComplete();
}
