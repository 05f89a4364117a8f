/*
 * Base class for all action generators: it lazily binds to the singleton event handler and posts
 * one Message per action, letting a callback fill the message first.
 */
package com.oblelio.cvplayer.action_generator.base;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.oblelio.cvplayer.EventDispatcher;

public class BaseActionGenerator {
    private Handler mHandler;


    public Handler getHandler() {
        // The handler is looked up on the first send and then cached; calling setHandler before
        // that lets tests use their own Handler.
        if (mHandler == null) {
            mHandler = EventDispatcher.getInstance().getEventHandler();
        }
        return mHandler;
    }

    protected void sendMessage(int what, @Nullable final MessageCallback messageCallback) {
        Message msg = Message.obtain(getHandler(), what);
        if (messageCallback != null) {
            messageCallback.exe(msg);
        }
        // The callback runs before sendToTarget, so the whole payload is in place when the message
        // is queued.
        msg.sendToTarget();
    }


    @VisibleForTesting
    BaseActionGenerator setHandler(Handler handler) {
        this.mHandler = handler;
        return this;
    }


    public interface MessageCallback {
        void exe(Message msg);
    }
}
