/*
 * Turns commands and view events from the player view into messages posted to the shared event
 * handler, where the player logic executes them in arrival order. Examples are play, pause, seek,
 * speed, definition, surface changes and focus changes. Callers get no result or error back,
 * because each method returns as soon as its message is queued. Arguments travel under fixed
 * Bundle keys. Objects that are not Bundle values, such as the SurfaceHolder and the playlist,
 * travel in msg.obj.
 */
package com.oblelio.cvplayer.action_generator;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import com.oblelio.cvplayer.action_generator.base.BaseActionGenerator;
import com.oblelio.cvplayer.constant.ActionTypeConstant;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.IPlayerViewActionGenerator;
import com.oblelio.cvplayer.util.PlayerLog;

import java.util.List;

public class PlayerViewActionGenerator extends BaseActionGenerator implements IPlayerViewActionGenerator {

    @Override
    @Deprecated
    public void onAttachedToWindow() {
        sendMessage(ActionTypeConstant.PlayerViewActionType.ON_ATTACHED_TO_WINDOW, null);
    }

    @Override
    @Deprecated
    public void onDetachedFromWindow() {
        sendMessage(ActionTypeConstant.PlayerViewActionType.ON_DETACHED_FROM_WINDOW, null);
    }

    @Override
    public void onSurfaceHolderChange(final SurfaceHolder surfaceHolder) {
        // The holder is logged with a null tag and then forwarded in msg.obj without a null check.
        PlayerLog.d(null, "onSurfaceHolderChange:" + surfaceHolder);
        sendMessage(ActionTypeConstant.PlayerViewActionType.SURFACE_CHANGE, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                msg.obj = surfaceHolder;
            }
        });
    }

    @Override
    public void onWindowFocusChange(final boolean hasFocus) {
        sendMessage(ActionTypeConstant.PlayerViewActionType.ON_WINDOW_FOCUS_CHANGE, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                msg.getData().putBoolean("focus", hasFocus);
            }
        });
    }

    @Override
    public void pause() {
        sendMessage(ActionTypeConstant.PlayerViewActionType.PAUSE, null);
    }

    @Override
    public void play(@NonNull final String videoId, final Bundle data) {
        sendMessage(ActionTypeConstant.PlayerViewActionType.PLAY, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // A caller's Bundle becomes the message data, and videoId is written last, so it
                // overrides any videoId key inside data. For example, play("b", data) where data
                // holds videoId "a" posts "b".
                if (data != null) {
                    msg.setData(data);
                }
                msg.getData().putString("videoId", videoId);
            }
        });
    }

    @Override
    public void resetPlayInfoList(final String chapterName, final List<? extends CVPlayerInfo> cvPlayerInfoList) {
        sendMessage(ActionTypeConstant.PlayerViewActionType.RESET_PLAY_INFO_LIST, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // msg.obj holds a reference to the caller's list, so any changes the caller makes
                // to it before the message is handled are visible to the receiver.
                msg.getData().putString("chapterName", chapterName);
                msg.obj = cvPlayerInfoList;
            }
        });
    }

    @Override
    public void restart(final boolean resetPosition) {
        sendMessage(ActionTypeConstant.PlayerViewActionType.RESTART, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                msg.getData().putBoolean("resetPosition", resetPosition);
            }
        });
        // The warning is logged after the message is posted, so the restart still goes ahead; the
        // log only flags the call as discouraged.
        PlayerLog.w(getClass().getSimpleName(), "不建议使用这个方法:restart(boolean resetPosition)");
    }

    @Override
    public void resume() {
        sendMessage(ActionTypeConstant.PlayerViewActionType.RESUME, null);
    }

    /**
     * 视频seek
     */
    @Override
    public void seek(final long position) {
        sendMessage(ActionTypeConstant.PlayerViewActionType.SEEK, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                msg.getData().putLong("position", position);
            }
        });
    }

    @Override
    public void setDefinition(final int definition) {
        sendMessage(ActionTypeConstant.PlayerViewActionType.SET_DEFINITION, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // The definition and the network line are opaque ints here, and their meaning is
                // decided by the receiver.
                msg.getData().putInt("definition", definition);
            }
        });
    }

    @Override
    public void setNetworkLine(final int netWorkLine) {
        sendMessage(ActionTypeConstant.PlayerViewActionType.SET_NET_LINE, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                msg.getData().putInt("netLine", netWorkLine);
            }
        });
    }

    @Override
    public void setPlaybackSpeed(@FloatRange(from = 0.5, to = 2.0) final float speed) {
        sendMessage(ActionTypeConstant.PlayerViewActionType.SET_PLAYBACK_SPEED, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                msg.getData().putFloat("speed", speed);
            }
        });
    }

    @Override
    public void setPlayerOption(final int option, final boolean enable) {
        sendMessage(ActionTypeConstant.PlayerViewActionType.SET_PLAYER_OPTION_ENABLE, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // An option id and its on/off flag travel together in one message, so one code
                // serves every option toggle.
                Bundle data = msg.getData();
                data.putInt("option", option);
                data.putBoolean("enable", enable);
            }
        });
    }

    @Override
    public void stop() {
        sendMessage(ActionTypeConstant.PlayerViewActionType.STOP, null);
    }

}
