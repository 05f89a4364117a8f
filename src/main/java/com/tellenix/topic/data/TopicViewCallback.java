/*
 * Passes a topic view's wrong-status state and enabled flag to a listener.
 */
package com.tellenix.topic.data;

import com.tellenix.db.table.WrongSetTable.WrongStatusDef;

/**
 * <br/> 题目视图状态回调
 */

public interface TopicViewCallback {

    void onStateChanged(@WrongStatusDef int state);

    void onEnabledChanged(boolean isEnabled);

}
