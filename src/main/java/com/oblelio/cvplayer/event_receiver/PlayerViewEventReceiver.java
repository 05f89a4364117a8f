/*
 * Applies player view updates on the main thread. Every message is first passed to the view
 * through onBeforePlayViewEvent, whatever its what. Its what then selects one IPlayerView method,
 * with arguments taken from the data bundle or from msg.obj. Senders post here so view code never
 * runs on the player thread, and messages with an unknown what reach only that first hook.
 */
package com.oblelio.cvplayer.event_receiver;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblelio.cvplayer.CVErrorCode;
import com.oblelio.cvplayer.constant.EventIDConstant;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.IPlayerView;
import com.oblelio.cvplayer.view.AbstractCVFunctionLayout;

import java.util.Map;

/**
 * 播放器界面事件处理的接受者
 */
public class PlayerViewEventReceiver extends Handler {
    private final IPlayerView mVideoView;

    public PlayerViewEventReceiver(IPlayerView playerView) {
        // The main looper is needed because every call below touches the view.
        super(Looper.getMainLooper());
        this.mVideoView = playerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs before the switch for every message. The view therefore sees messages that have no
        // case here, and sees each message before its specific handler runs.
        mVideoView.onBeforePlayViewEvent(msg);
        Bundle bundle = msg.getData();

        switch (msg.what) {
            case EventIDConstant.PlayerViewEvent.ON_SHOW_PREPARING:
                // Preparing carries the playing item in msg.obj and other details in the bundle.
                // The opening view is shown first, then loading is turned on.
                mVideoView.onShowVideoOpening(bundle, (CVPlayerInfo) msg.obj);
                // The opening view always shows loading as preparing, while ON_SHOW_LOADING passes auto buffering.
                mVideoView.onShowLoading(IPlayerView.LOADING_REASON_PREPARING);
                break;
            case EventIDConstant.PlayerViewEvent.ON_SHOW_ERROR:
                // The error code comes from a serializable extra. If it is absent, the view gets
                // null along with the whole bundle.
                mVideoView.onShowError((CVErrorCode) bundle.getSerializable("cvErrorCode"), bundle);
                break;
            case EventIDConstant.PlayerViewEvent.ON_SHOW_TOAST:
                String toastMessage = bundle.getString("message");
                // A toast with no message text is dropped rather than shown empty.
                if(toastMessage != null){
                    mVideoView.onShowToast( toastMessage,null,null);
                }
                break;
            case EventIDConstant.PlayerViewEvent.ON_SHOW_PLAYING:
                // Duration, the current definition code and a map of available definitions arrive
                // together. The map is a raw Map, so its key and value types are whatever the
                // sender put in.
                mVideoView.onShowStartPlay(
                        bundle.getLong("duration"),
                        bundle.getInt("definitionCode"),
                        (Map) bundle.getSerializable("definitionsMap"));
                break;
            case EventIDConstant.PlayerViewEvent.ON_SHOW_PAUSE:
                mVideoView.onShowPause();
                break;
            case EventIDConstant.PlayerViewEvent.ON_SHOW_LOADING:
                mVideoView.onShowLoading(IPlayerView.LOADING_REASON_AUTO_BUFFING);
                break;
            case EventIDConstant.PlayerViewEvent.ON_HIDE_LOADING:
                mVideoView.onHideLoading();
                break;
            case EventIDConstant.PlayerViewEvent.ON_SHOW_COMPLETE:
                mVideoView.onShowComplete(
                        (CVPlayerInfo) bundle.getParcelable("nextPlayInfo"));
                break;
            case EventIDConstant.PlayerViewEvent.ON_SHOW_NOTICE_MOBILE_NET_PLAY:
                mVideoView.onShowNoticeMobileNetPlay(bundle.getString("videoId"),
                        bundle.getLong("fileSize"));
                break;
            case EventIDConstant.PlayerViewEvent.ON_SHOW_NETWORK_UNABLE:
                mVideoView.onShowNetWorkUnable(bundle.getString("videoId"));
                break;
            case EventIDConstant.PlayerViewEvent.ON_VIDEO_SIZE_CHANGE:
                mVideoView.onVideoSizeChange(bundle.getInt("width"),
                        bundle.getInt("height"));
                break;
            case EventIDConstant.PlayerViewEvent.ON_PROGRESS_UPDATING:
                mVideoView.onPlayProgressUpdating(bundle.getLong("position"),
                        bundle.getLong("duration"));
                break;
            case EventIDConstant.PlayerViewEvent.ON_BUFFERING_UPDATE:
                // The key is spelled "precent", so senders must use the same spelling. A missing
                // key reads as 0.
                mVideoView.onBufferingUpdate(bundle.getFloat("precent"));
                break;
            case EventIDConstant.PlayerViewEvent.ON_SET_COVER_IMAGE:
                mVideoView.onSetCoverImage((Bitmap) bundle.getParcelable("bitmap"));
                break;
            case EventIDConstant.PlayerViewEvent.ON_VIDEO_START_RENDER:
                mVideoView.onVideoStartRender();
                break;

            case EventIDConstant.PlayerViewEvent.ON_SHOW_FUNCTION_LAYOUT:
                // The function layout state travels in msg.obj, not in the bundle.
                mVideoView.onShowFunctionLayout((AbstractCVFunctionLayout.FunctionViewState) msg.obj);
                break;

            case EventIDConstant.PlayerViewEvent.ON_SUBTITLE_CONTENT_CHANGE:
                // getData returns the same bundle read above. A missing content string goes to the
                // view as null.
                mVideoView.onRenderSubtitle(msg.getData().getString("content"));
                break;

            case EventIDConstant.PlayerViewEvent.ON_SUBTITLE_CONFIG_CHANGE:
                mVideoView.onSubtitleConfigChange(msg.getData().getBoolean("enable"));
                break;

            default:
                break;

        }//switch
    }
}
