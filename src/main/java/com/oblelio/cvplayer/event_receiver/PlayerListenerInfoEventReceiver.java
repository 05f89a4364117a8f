/*
 * Delivers player status messages to the registered listeners on the main thread. Each message's
 * data bundle is unpacked and passed to the matching notify method of the shared
 * PlayerListenerInfo. Messages with an unknown what are ignored.
 */
package com.oblelio.cvplayer.event_receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblelio.cvplayer.constant.EventIDConstant;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;

/**
 * 通知给用户注册的监听者们
 */
public class PlayerListenerInfoEventReceiver extends Handler {
    private final PlayerListenerInfo mPlayerListenerInfo;

    public PlayerListenerInfoEventReceiver(PlayerListenerInfo playerListenerInfo) {
        // The main looper makes every listener callback run on the UI thread, whichever thread
        // sent the message.
        super(Looper.getMainLooper());
        mPlayerListenerInfo = playerListenerInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();

        switch (msg.what) {
            case EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PREPARING:
                // Preparing fires two events in this order: start-play first, then the play-info
                // change with the playlist index. A missing index reads as 0.
                mPlayerListenerInfo.notifyOnStartPlay(bundle.getString("videoId"), bundle.getLong("position"));
                mPlayerListenerInfo.notifyPlayInfoChange(bundle.getInt("index"), bundle.getString("videoId"));
                break;
            case EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PAUSE:
                mPlayerListenerInfo.notifyOnPause(bundle.getString("videoId"));
                break;
            case EventIDConstant.PlayerListenerEvent.ON_NOTIFY_ERROR:
                mPlayerListenerInfo.notifyError(
                        bundle.getInt("errorCode"));
                break;
            case EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PROGRESS_UPDATING:
                // Both progress kinds get the same position and duration; the first kind gets them
                // without the video id.
                mPlayerListenerInfo.notifyVideoProgressChange
                        (bundle.getLong("position"), bundle.getLong("duration"));
                mPlayerListenerInfo.notifyVideoProgressChange2(
                        bundle.getString("videoId"),
                        bundle.getLong("position"),
                        bundle.getLong("duration")
                );
                break;
            case EventIDConstant.PlayerListenerEvent.ON_NOTIFY_PLAY_COMPLETE:
                // When the bundle has no next item, the cast yields null and listeners receive a
                // null next id.
                ICVPlayerInfo cvPlayerInfo = (ICVPlayerInfo) bundle.getParcelable("nextPlayInfo");
                mPlayerListenerInfo.notifyOnComplete(bundle.getString("videoId"),
                        cvPlayerInfo != null ? cvPlayerInfo.getVideoId() : null);
                break;
            default:
                break;
        }//switch

    }
}
