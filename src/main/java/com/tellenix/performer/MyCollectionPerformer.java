/*
 * Supplies the favorite-topics page to the shared SeekPstPerformer flow: topics for a session load
 * through TopicDataOperator from the door bell's gather source, page info comes from
 * TopicDataHelper, and the hint is the MyCollection page title.
 */
package com.tellenix.performer;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.enumerate.PageSet;
import com.tellenix.topic.data.TopicDataHelper;

import java.util.List;

public class MyCollectionPerformer extends SeekPstPerformer {

    public MyCollectionPerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity,doorBell);
    }

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        return TopicDataOperator.loadFavoriteTopics(activity, seekPstDoorBell.getGatherTopicSource(), sessionId);
    }

    @Override
    public DoTopicInfo getTopicInfo() {
        return TopicDataHelper.getReviewCollectionInfo(seekPstDoorBell);
    }

    @Override
    public int getTopicTypeAnnotation() {
        // Returns the same fixed value as the note page, while practice mode returns 1.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getHint() {
        return getContext().getString(PageSet.MyCollection.getStringId());
    }
}
