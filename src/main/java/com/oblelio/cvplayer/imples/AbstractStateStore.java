/*
 * Looks up the IActionHandler registered for a Message's what code and lets it handle the message.
 * Subclasses fill the table through addActionHandler.
 */
package com.oblelio.cvplayer.imples;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import com.oblelio.cvplayer.interfaces.IActionHandler;
import com.oblelio.cvplayer.interfaces.IStateStore;

/**
 * 第二级事件分发：按消息的 what 找到注册的 IActionHandler 处理
 */
public abstract class AbstractStateStore implements IStateStore {
    private final SparseArray<IActionHandler> mActionHandlers = new SparseArray<>();

    protected void addActionHandler(int action, IActionHandler actionHandler) {
        // One handler per action: registering the same action again replaces the earlier handler.
        mActionHandlers.put(action, actionHandler);
    }

    @Override
    public boolean handleMessage(Message message) {
        IActionHandler actionHandler = mActionHandlers.get(message.what);
        // A message with no registered handler returns false, so the dispatcher counts it as
        // unhandled by this store.
        return actionHandler != null && actionHandler.handleMessage(message);
    }

    /**
     * 复制 src 的数据（Bundle副本）和 obj 到 target 并发送
     */
    protected void sendMsgAndCopyData(Message target, Message src) {
        // new Bundle(...) copies src's mappings, so later puts on target's data do not touch src.
        // obj is shared by reference.
        target.setData(new Bundle(src.getData()));
        target.obj = src.obj;
        target.sendToTarget();
    }
}
