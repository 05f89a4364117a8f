/*
 * Holds the settings a question fragment reads: the question's index and the total count, skin
 * mode, whether to show the answer, whether options can be tapped, and the question entity with
 * its details. Every field is filled through setters after construction. knockTheDoor returns
 * null, so no Intent is built from this object.
 */
package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.enumerate.SkinMode;

/**
 * 试题Fragment门铃
 *
 */
@Deprecated
public class TopicFgtDoorBell extends BaseDoorBell {
    /**
     * 试题在数组里面的索引
     */
    private int index;
    /**
     * 试题的总数量
     */
    private int size;
    /**
     * 当前的皮肤模式
     */
    private SkinMode mSkinMode;
    /**
     * 是否显示答案
     */
    private boolean isShowAnswer;
    /**
     * 试题的选项是否可以点击
     */
    private boolean optionesClickable = true;
    /**
     * 试题实体
     */
    private TopicEntity mTopicEntity;
    /**
     * 试题的详细信息
     */
    private ChaperInfoNew.ListBean mTopicInfo;

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

    public SkinMode getSkinMode() {
        return mSkinMode;
    }

    public TopicEntity getTopicEntity() {
        return mTopicEntity;
    }

    public ChaperInfoNew.ListBean getTopicInfo() {
        return mTopicInfo;
    }

    /**
     * Defaults to true, so options can be tapped unless a caller turns this off.
     */
    public boolean isOptionesClickable() {
        return optionesClickable;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    /**
     * No Intent is built here; callers use the getters instead.
     */
    @Override
    public Intent knockTheDoor(Context context) {
        return null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOptionesClickable(boolean optionesClickable) {
        this.optionesClickable = optionesClickable;
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * This is the only setter that returns this, so it alone can be chained.
     */
    public TopicFgtDoorBell setSkinMode(SkinMode skinMode) {
        mSkinMode = skinMode;
        return this;
    }

    public void setTopicEntity(TopicEntity topicEntity) {
        mTopicEntity = topicEntity;
    }

    public void setTopicInfo(ChaperInfoNew.ListBean topicInfo) {
        mTopicInfo = topicInfo;
    }
}
