/*
 * Defines what a topic page can ask of its host. It can get topic lists, the session view, the
 * shared event listener and the current DoTopicInfo. It can also ask the host to refresh, show the
 * topic card, finish, or update a topic's wrong status. It also carries the answer-visibility and
 * night-mode flags, and it inherits ToggleListener and InterceptListener.
 */
package com.tellenix.topic.data;

import android.support.annotation.Nullable;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.callback.InterceptListener;
import com.tellenix.callback.ToggleListener;
import com.tellenix.callback.TopicListView;
import com.tellenix.db.table.WrongSetTable.WrongStatusDef;

import java.util.List;

/**
 * <br/> 题目页面与题集之间的交互接口
 */

public interface TopicPageView extends ToggleListener, InterceptListener {
    List<TopicEntity> getTopicsOfChapter(int chaperId);

    TopicListView getSession();

    TopicEventListeners.TopicEventListener getEventListener();

    List<TopicEntity> getAllTopics();

    DoTopicInfo getDoTopicInfo();

    boolean isAllAnswersShown();

    void onRefresh();

    void showTopicCard();
    void finishPage();

    void updateWrongStatus(int index, @WrongStatusDef int status);

    boolean isNightModeOn();

    /**
     * May return null, so callers must handle a chapter id with no item.
     */
    @Nullable
    ChaperInfoNew.ListBean getChapterItem(int chapterId);

    void setAnswerVisible(boolean answerVisible);

    void setAllAnswersShown(boolean shown);

}
