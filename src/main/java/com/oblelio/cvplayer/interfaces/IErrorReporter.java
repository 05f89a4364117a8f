package com.oblelio.cvplayer.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

public interface IErrorReporter {
    /**
     * 视频状态异常
     */
    public static final String VIDEO_STATE_Illegal = "video_state_illegal";

    /**
     * Only what is required. The callback may be null, and its methods are marked to run on the UI
     * thread.
     */
    void report(@NonNull String what, @Nullable String videoId, @Nullable String videoTitle, @Nullable String detail, @Nullable CallBack callBack);

    public interface CallBack {
        @UiThread
        void onSuccess();

        @UiThread
        void onError();
    }


}
