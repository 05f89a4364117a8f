/*
 * Receives a video's title, id and subtitle URL, with a Context.
 */
package com.oblelio.cvplayer.interfaces;

import android.content.Context;

public interface ICCVideoInfoSetAble {
    void setVideoPlayInfo(Context context, String title, String videoId, String subTitleUrl);
}
