package com.tellenix.topic.data;

import com.tellenix.bean.TopicEntity;
import com.tellenix.performer.TopicController;

import java.util.List;

/**
 * <br/> 题目加载器，并提供翻页监听
 */

public interface TopicLoader {

    /**
     * sessionId is passed on to the wrong-topic records of the loaded topics.
     */
    List<TopicEntity> loadTopics(long sessionId);

    /**
     * Notified of page changes for the loaded topics.
     */
    TopicController.TopicPageListener getListener();

}
