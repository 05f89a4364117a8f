/*
 * Abstract base for per-session topic state: current position, elapsed time, entry timestamp and
 * counts of topics, correct, unanswered and collected answers. calcTopicCountInfo fills the counts
 * from a topic list, and subclasses may extend it by calling super first, as ExamInfo does.
 * getSafePosition clamps the stored position to the list, and reset zeroes every field declared
 * here.
 */
package com.tellenix.bean.topicInfo;

import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.God;
import com.tellenix.bean.TopicEntity;
import com.tellenix.callback.ZoneIdProvider;
import com.tellenix.util.CollectionUtils2;

import java.util.List;

/**
 * 做题信息
 */

public abstract class DoTopicInfo extends God implements ZoneIdProvider {

    /**
     * Implemented by the session types that have a hand-in step, such as exam, extract mode and
     * daily training.
     */
    public interface NeedSubmitAnswer {
        /**
         * 是否交卷了
         *
         * @return
         */
        boolean isHasSubmit();

        /**
         * 设置是否交卷
         *
         * @param hasSubmit
         */
        void setHasSubmit(boolean hasSubmit);
    }

    public static DoTopicInfo objectFromData(String str) {
        return new Gson().fromJson(str, DoTopicInfo.class);
    }

    /**
     * 当前在第几题
     */
    protected int mPosition;
    /**
     * 已用时间
     */
    protected long mElapsedTime;


    /**
     * 题目总数
     */
    protected int mTopicCount;
    /**
     * 进入时的时间戳
     */

    protected long timeStamp;
    /**
     * 做对个数
     */
    protected int mCorrectCount;
    /**
     * 没有做个数
     */
    protected int mNotAnswerCount;
    /**
     * 收藏的个数
     */
    protected int mCollectionCount;

    /**
     * 通过统计做题数据
     * @param topicEntities
     */
    @CallSuper
    public void calcTopicCountInfo(List<TopicEntity> topicEntities) {
        // An empty list returns at once, leaving all counts as they were.
        if (CollectionUtils2.isEmpty(topicEntities)) {
            return;
        }
        TopicEntity entity;
        mTopicCount = topicEntities.size();
        // The counts are cleared before the loop so that a second call does not add to the first.
        mCorrectCount = mNotAnswerCount = mCollectionCount = 0;
        for (int i = 0; i < topicEntities.size(); i++) {
            entity = topicEntities.get(i);
            // Favorites are counted for every topic, before the unanswered check can skip it.
            if (entity.isMyFavorite()) {
                mCollectionCount++;
            }
            boolean isEnableJudgeType = entity.isEnableJudgeType();
            // An empty answer counts as unanswered only for judge-enabled topics and skips the
            // correctness check; e.g. five topics, two blank and judge-enabled, two right, give
            // counts 5, 2 and 2.
            if (TextUtils.isEmpty(entity.getUserAnswer()) && isEnableJudgeType) {
                mNotAnswerCount++;
                continue;
            }
            if (entity.isAnswerCorrect(true)) {
                mCorrectCount++;
            }
        }
    }

    public int getCollectionCount() {
        return mCollectionCount;
    }

    public int getCorrectCount() {
        return mCorrectCount;
    }

    public long getElapsedTime() {
        return mElapsedTime;
    }

    public int getNotAnswerCount() {
        return mNotAnswerCount;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 获取当前题的安全下标，不超过最后一题
     *
     * @param topicEntities
     * @return 列表为空时返回0
     */
    public int getSafePosition(List<TopicEntity> topicEntities) {
        int position = 0;
        if (CollectionUtils2.isEmpty(topicEntities)) {
            position = 0;
        } else {
            // Writes the clamped value back to the field, e.g. position 7 with five topics becomes
            // 4; an empty list returns 0 and leaves the field alone.
            mPosition = Math.min(mPosition, topicEntities.size() - 1);
            position = mPosition;
        }
        return position;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getTopicCount() {
        return mTopicCount;
    }

    public void reset() {
        mCorrectCount = 0;
        mElapsedTime = 0;
        mNotAnswerCount = 0;

        mPosition = 0;
        mTopicCount = 0;
        mCollectionCount = 0;
        timeStamp = 0;
    }

    public void setElapsedTime(long elapsedTime) {
        this.mElapsedTime = elapsedTime;
    }

    public DoTopicInfo setPosition(int position) {
        mPosition = position;
        return this;
    }

    public DoTopicInfo setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public void setTopicCount(int topicCount) {
        mTopicCount = topicCount;
    }
}
