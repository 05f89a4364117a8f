/*
 * Provides one shared main-thread Handler that producers send Messages to. handleMessage passes
 * each message to every registered IStateStore, in registration order. onDestroy drops pending
 * messages and all stores, after which stores can be registered again.
 */
package com.oblelio.cvplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblelio.cvplayer.interfaces.IStateStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 第一级事件分发器：所有动作生产者的消息都发到这里的Handler（主线程），再交给注册的StateStore处理。
 * 单例，CVPlayer销毁后仍可被新的CVPlayer重新注册使用。
 */
public final class EventDispatcher implements Handler.Callback {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    /**
     * CopyOnWriteArrayList lets stores be added or cleared while handleMessage is iterating. The
     * loop keeps seeing the list as it was when iteration began.
     */
    private final List<IStateStore> mStateStores = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main Looper, so every store's handleMessage runs on the main thread whatever
     * thread sent the message.
     */
    private final Handler mEventHandler = new Handler(Looper.getMainLooper(), this);

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public Handler getEventHandler() {
        return mEventHandler;
    }

    public void registerEventStore(IStateStore stateStore) {
        // Skips a store that is already present (by equals), so registering twice does not deliver
        // each message twice.
        if (!mStateStores.contains(stateStore)) {
            mStateStores.add(stateStore);
        }
    }

    /**
     * 移除所有StateStore和未处理的消息
     */
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        mEventHandler.removeCallbacksAndMessages(null);
        mStateStores.clear();
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        for (IStateStore stateStore : mStateStores) {
            // Non-short-circuit |= so every store sees the message even after one has handled it.
            // The result is true if any store returned true.
            handled |= stateStore.handleMessage(msg);
        }
        return handled;
    }
}
