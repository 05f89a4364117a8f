/*
 * Listens to topic events, writes each change through the local data layer, and counts how many
 * events of each kind it has handled. Each counting handler first persists the change through
 * TopicDataOperator, TopicWrongSetOperator, DbAdapter or TopicDataHelper.setFavorite, then bumps
 * one counter. The counters start at zero for each instance and are read back only through the
 * getters.
 */
package com.tellenix.topic.data;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.db.TopicWrongBean;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.db.DbAdapter;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.data.topic.TopicWrongSetOperator;
import com.tellenix.enumerate.TopicMode;

import hugo.weaving.DebugLog;

public class TopicDataSerializer implements TopicEventListeners.TopicEventListener {
    public static final String TAG = "TopicDataSerializer";

    /**
     * 错题数量
     */
    private int wrongCount;

    /**
     * 已答题目数量
     */
    private int answerCount;

    /**
     * 收藏解析数
     */
    private int favoriteCount;

    /**
     * 收藏数量
     */
    private int collectCount;

    private void incrementWrongCount() {
        wrongCount++;
    }

    private void incrementAnswerCount() {
        answerCount++;
    }

    private void incrementFavoriteCount() {
        favoriteCount++;
    }

    private void incrementCollectCount() {
        collectCount++;
    }

    public int getWrongCount() {
        return wrongCount;
    }


    public TopicDataSerializer() {
    }

    @DebugLog
    @Override
    public void onNoteDeleted(int questionId) {
        // Deletes the note for the question and counts it in collectCount, which onNoteSaved
        // also increments.
        DbAdapter.deleteNote(null, questionId, true);
        incrementCollectCount();
    }

    /**
     * This and onWrongTopicUpdated both add to wrongCount, so it counts wrong-set events of either
     * kind, deletions included.
     */
    @DebugLog
    @Override
    public void onWrongCountChanged(int questionId, boolean deleted) {
        TopicWrongSetOperator.updateSyncState(String.valueOf(questionId), deleted);
        incrementWrongCount();
    }

    /**
     * Saves whichever state the entity reports, so the entity must already hold the toggled value;
     * favoriteCount grows for adds and removals alike.
     */
    @DebugLog
    @Override
    public void onFavoriteToggled(TopicEntity topicEntity) {
        TopicDataHelper.setFavorite(null, topicEntity, topicEntity.isMyFavorite());
        incrementFavoriteCount();
    }

    @DebugLog
    @Override
    public void onTopicAnswered(TopicEntity entity, TopicMode topicMode, String zoneId) {
        TopicDataOperator.saveTopicAnswer(entity, topicMode, zoneId);
        incrementAnswerCount();
    }

    @DebugLog
    @Override
    public void onNoteSaved(FavoriteTopicInfo favoriteTopicInfo) {
        DbAdapter.saveNote(null, favoriteTopicInfo);
        incrementCollectCount();
    }

    @DebugLog
    @Override
    public void onWrongTopicUpdated(TopicWrongBean topicWrongBean) {
        TopicWrongSetOperator.insertTopicWrong(topicWrongBean);
        incrementWrongCount();
    }

    /**
     * Progress saves are the one event not reflected in any counter.
     */
    @Override
    public void onTopicDone(String userId, DoTopicInfo doTopicInfo, TopicMode topicMode) {
        TopicDataOperator.saveDoTopicInfo(userId, doTopicInfo, topicMode);
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getCollectCount() {
        return collectCount;
    }
}
