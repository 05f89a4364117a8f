/*
 * Supplies the note-topics page to the SeekPstPerformer flow: loadTopics reads note topics for the
 * session from the door bell's gather source, getTopicInfo takes its page info from
 * TopicDataHelper, and the hint is the MyNote page title string.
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

public class MyNotePerformer extends SeekPstPerformer {

    public MyNotePerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity,doorBell);
    }

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        return TopicDataOperator.loadNoteTopics(activity, seekPstDoorBell.getGatherTopicSource(), sessionId);
    }

    @Override
    public void setTopic(int position, TopicEntity topic) {
        // Behaves exactly as the parent's setTopic, adding nothing.
        super.setTopic(position, topic);
    }

    @Override
    public DoTopicInfo getTopicInfo() {
        return TopicDataHelper.getLookUpNotesInfo(seekPstDoorBell);
    }

    @Override
    public int getTopicTypeAnnotation() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getHint() {
        // Resolves the string resource id held by the MyNote page entry through the current
        // context.
        return getContext().getString(PageSet.MyNote.getStringId());
    }

}
