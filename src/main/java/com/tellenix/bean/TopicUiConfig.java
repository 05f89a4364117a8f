/*
 * Holds the question screen's display settings. Skin mode and full-screen mode are loaded from
 * PreferenceUtil when the object is built and written back by their setters. The answer-area and
 * paging flags live only in memory and start as false.
 */
package com.tellenix.bean;

import com.tellenix.enumerate.SkinMode;
import com.tellenix.util.PreferenceUtil;

/**
 * 特殊样式的设置项目
 */
@Deprecated
public class TopicUiConfig extends God {
    private boolean mIsFullScreenMode;
    private boolean mShowAnswerArea;
    private SkinMode mSkinMode;
    private boolean mIsSlipPage;

    public TopicUiConfig() {
        // SkinMode.valueOf throws IllegalArgumentException if the stored name matches no constant.
        // With nothing stored, the skin mode is Day.
        mSkinMode = SkinMode.valueOf(PreferenceUtil.getString("TopicSkinMode", SkinMode.Day.name()));
        mIsFullScreenMode = PreferenceUtil.getBoolean("isFullScreenOpen", false);
    }

    public SkinMode getSkinMode() {
        return mSkinMode;
    }

    /**
     * 是否全屏模式
     */
    public boolean isFullScreenMode() {
        return mIsFullScreenMode;
    }

    /**
     * 是否显示答题区域
     */
    public boolean isShowAnswerArea() {
        return mShowAnswerArea;
    }

    /**
     * 是否分页模式
     */
    public boolean isSlipPage() {
        return mIsSlipPage;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        mIsFullScreenMode = fullScreenMode;
        PreferenceUtil.putBoolean("isFullScreenOpen", fullScreenMode);
    }

    public void setShowAnswerArea(boolean showAnswerArea) {
        mShowAnswerArea = showAnswerArea;
    }

    public void setSkinMode(SkinMode skinMode) {
        mSkinMode = skinMode;
        PreferenceUtil.putString("TopicSkinMode", skinMode.name());
    }

    public void setSlipPage(boolean slipPage) {
        mIsSlipPage = slipPage;
    }

    /**
     * Sets the flag to the given value rather than flipping it, and returns that same value.
     */
    public boolean toggleShowAnswerArea(boolean showAnswerArea) {
        mShowAnswerArea = showAnswerArea;
        return mShowAnswerArea;
    }
}
