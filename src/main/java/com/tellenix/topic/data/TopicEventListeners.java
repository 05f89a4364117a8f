/*
 * Groups the callback interfaces for topic events: an answer given, a favorite toggled, done-topic
 * info for a user, note saves and deletes, and wrong-topic updates and count changes.
 * TopicEventListener combines all five so that one object receives every event.
 */
package com.tellenix.topic.data;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.db.TopicWrongBean;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.enumerate.TopicMode;

/**
 * <br/> 关于题目的各类事件接口
 */

public interface TopicEventListeners {

    interface TopicAnswerListener{
        void onTopicAnswered(TopicEntity topic, TopicMode doMode,String zoneId);
    }

    interface TopicSelectListener{
        void onFavoriteToggled(TopicEntity topic);
    }

    interface DoTopicListener{
        void onTopicDone(String userId,DoTopicInfo doTopicInfo, TopicMode doMode);
    }

    interface FavoriteListener{
        void onNoteSaved(FavoriteTopicInfo favoriteTopicInfo);
        /**
         * Carries only the topic id, unlike onNoteSaved, which carries the full record.
         */
        void onNoteDeleted(int topicId);
    }

    interface WrongTopicListener{
        void onWrongTopicUpdated(TopicWrongBean wrongTopicInfo);
        void onWrongCountChanged(int topicId,boolean deleted);
    }

    /**
     * Declares nothing itself; an implementer must provide all seven methods inherited from the
     * five parents.
     */
    interface TopicEventListener
            extends TopicAnswerListener, TopicSelectListener, DoTopicListener,
            FavoriteListener, WrongTopicListener{

    }

}
