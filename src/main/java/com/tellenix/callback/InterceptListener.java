/*
 * Answers, per clicked position, topic and item layout, whether to intercept.
 */
package com.tellenix.callback;

import com.tellenix.bean.TopicEntity;

public interface InterceptListener {
    boolean shouldIntercept(int clickPos, TopicEntity topicEntity, int itemLayoutId);
}
