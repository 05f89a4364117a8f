/*
 * Declares two roles. The video page exposes its player, the current indexes and an anchor view. A
 * fragment inside it can reach that page and be switched on or off as a player-event listener.
 */
package com.tellenix.ui.contract;

import android.view.View;

import com.oblelio.cvplayer.CVPlayer;

/**
 * 课程视频页面（VideoCourseActivity）与其课程列表页（VideoItemListFragment）之间的约定
 */
public interface CourseVideoContract {

    interface CourseVideoView {
        CVPlayer getPlayer();

        /**
         * 当前播放的单元、章节、视频位置
         */
        void setIndexes(int unitIndex, int chapterIndex, int videoIndex);

        /**
         * 播放器下方的View，章节选择弹窗从它的位置弹出到屏幕底部
         */
        View adaptSmallWindowHeight();
    }

    interface FocusableFragment {
        CourseVideoView getParentActivity();

        /**
         * 播放器焦点变化时调用，失去焦点时不再响应播放事件
         */
        void setListenerActive(boolean isActive);
    }
}
