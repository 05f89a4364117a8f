package com.tellenix.topic.data;

import com.tellenix.bean.TopicEntity;
import com.tellenix.performer.TopicController;

import java.util.List;

/**
 * <br/> 题目加载器，并提供翻页监听
 */

public interface TopicLoader {

    /**
     * lastPostId is passed on for paging.
     */
    List<TopicEntity> loadTopics(long lastPostId);

    /**
     * Notified of page changes for the loaded topics.
     */
    TopicController.TopicPageListener getListener();

}
