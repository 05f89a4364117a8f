/*
 * Converts callbacks from the media-player engine into messages posted to the shared event
 * handler: buffering, preparation, progress, errors, completion, seeking and video size. Scalar
 * arguments go into the message Bundle under fixed string keys that receivers read back. Callbacks
 * that already have a Bundle pass it in as the message data and then add their own keys on top.
 */
package com.oblelio.cvplayer.action_generator;

import android.os.Bundle;
import android.os.Message;

import com.oblelio.cvplayer.CVErrorCode;
import com.oblelio.cvplayer.action_generator.base.BaseActionGenerator;
import com.oblelio.cvplayer.constant.ActionTypeConstant;
import com.oblelio.cvplayer.interfaces.IMediaPlayerActionGenerator;

public class PlayerActionGenerator extends BaseActionGenerator implements IMediaPlayerActionGenerator {

    @Override
    public void onBufferEnd() {
        // ON_BUFFER_END is also sent by onSeekComplete. Only that one carries a "from" extra, so
        // receivers must check it to tell them apart.
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_BUFFER_END, null);
    }

    @Override
    public void onBufferStart() {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_BUFFER_START, null);
    }

    @Override
    public void onBufferingUpdate(final float precent) {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_BUFFERING_UPDATE, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // The key is spelled precent, and receivers must read that exact key.
                msg.getData().putFloat("precent", precent);
            }
        });
    }

    @Override
    public void onComplete(final String videoId) {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_COMPLETED, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                Bundle data = msg.getData();
                // getData() creates the Bundle on first access, so no setData call is needed
                // before adding keys.
                data.putString("videoId", videoId);
            }
        });
    }

    @Override
    public void onError(final CVErrorCode cvErrorCode, final Bundle bundle) {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_ERROR, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // A caller's Bundle replaces the message data, and a null one leaves the default
                // empty Bundle in place. The error code is added afterwards, so it overwrites any
                // cvErrorCode key already in the caller's Bundle.
                if (bundle != null) {
                    msg.setData(bundle);
                }
                msg.getData().putSerializable("cvErrorCode", cvErrorCode);
            }
        });
    }

    @Override
    public void onErrorOtherReason(final Bundle bundle, final String videoId) {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_PLAYER_ERROR_OTHER_REASON, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // bundle may be null: after setData(null), getData() creates an empty Bundle, so
                // the videoId is still delivered.
                msg.setData(bundle);
                msg.getData().putString("videoId", videoId);
            }
        });
    }

    @Override
    public void onPrepared(final Bundle bundle) {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_PREPARED, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // A null Bundle reaches the receiver as an empty Bundle from getData().
                msg.setData(bundle);
            }
        });
    }

    @Override
    public void onProgressChange(final String videoId, final long position, final long duration) {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_PROGRESS_CHANGE, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                Bundle data = msg.getData();
                // All three values travel together, so a receiver can check the videoId before it
                // applies them. For example, position 30000 with duration 120000 is 25% of the way
                // through.
                data.putString("videoId", videoId);
                data.putLong("position", position);
                data.putLong("duration", duration);
            }
        });
    }

    @Override
    public void onSeekComplete() {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_BUFFER_END, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // The extra's value is the literal string onSeekComplete, and receivers compare
                // against it.
                msg.getData().putString("from", "onSeekComplete");
            }
        });

    }

    @Override
    public void onVideoSizeChange(final int width, final int height) {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_VIDEO_SIZE_CHANGE, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                Bundle data = msg.getData();
                // Nothing here checks for zero sizes, so a receiver that computes an aspect ratio
                // must guard against a height of 0.
                data.putInt("width", width);
                data.putInt("height", height);
            }
        });
    }

    @Override
    public void onVideoStartRender() {
        sendMessage(ActionTypeConstant.MediaPlayerActionType.ON_VIDEO_START_RENDER, null);
    }
}
