package com.oblelio.cvplayer.action_generator;

import android.os.Bundle;
import android.os.Message;

import com.oblelio.cvplayer.CVErrorCode;
import com.oblelio.cvplayer.action_generator.base.BaseActionGenerator;
import com.oblelio.cvplayer.interfaces.IMediaPlayerActionGenerator;

/**
 * Reports media player events to the event handler as messages 100–110. getData() gives an empty
 * Bundle on a fresh message, so the puts below need no setData first.
 */
public class PlayerActionGenerator extends BaseActionGenerator implements IMediaPlayerActionGenerator {

    @Override
    public void onBufferEnd() {
        // Code 108 is also sent by onSeekComplete. Only that one carries a "from" extra, so
        // receivers must check it to tell them apart.
        sendMessage(108, null);
    }

    @Override
    public void onBufferStart() {
        sendMessage(106, null);
    }

    @Override
    public void onBufferingUpdate(final float precent) {
        sendMessage(107, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                msg.getData().putFloat("precent", precent);
            }
        });
    }

    @Override
    public void onComplete(final String videoId) {
        sendMessage(103, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                Bundle data = msg.getData();
                data.putString("videoId", videoId);
            }
        });
    }

    @Override
    public void onError(final CVErrorCode cvErrorCode, final Bundle bundle) {
        sendMessage(100, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // A non-null caller bundle becomes the message data rather than a copy, so
                // cvErrorCode is written into the caller's Bundle too.
                if (bundle != null) {
                    msg.setData(bundle);
                }
                msg.getData().putSerializable("cvErrorCode", cvErrorCode);
            }
        });
    }

    @Override
    public void onErrorOtherReason(final Bundle bundle, final String videoId) {
        sendMessage(110, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                // A null bundle leaves getData() to create a fresh one; a non-null one has videoId
                // written into it, overwriting any existing "videoId".
                msg.setData(bundle);
                msg.getData().putString("videoId", videoId);
            }
        });
    }

    @Override
    public void onPrepared(final Bundle bundle) {
        sendMessage(101, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                msg.setData(bundle);
            }
        });
    }

    @Override
    public void onProgressChange(final String videoId, final long position, final long duration) {
        sendMessage(104, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                Bundle data = msg.getData();
                data.putString("videoId", videoId);
                data.putLong("position", position);
                data.putLong("duration", duration);
            }
        });
    }

    @Override
    public void onSeekComplete() {
        // Reuses 108 from onBufferEnd; "from" is the only thing that marks this as a seek
        // completion.
        sendMessage(108, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                msg.getData().putString("from", "onSeekComplete");
            }
        });

    }

    @Override
    public void onVideoSizeChange(final int width, final int height) {
        sendMessage(105, new MessageCallback() {
            @Override
            public void exe(Message msg) {
                Bundle data = msg.getData();
                data.putInt("width", width);
                data.putInt("height", height);
            }
        });
    }

    @Override
    public void onVideoStartRender() {
        sendMessage(109, null);
    }
}
