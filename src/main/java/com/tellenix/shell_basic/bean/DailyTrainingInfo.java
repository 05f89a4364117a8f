/*
 * Wraps the daily training list and answers, from its first item only, whether the user has joined
 * and how many people took part; a null or empty list reads as disabled, not joined and zero.
 */
package com.tellenix.shell_basic.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DailyTrainingInfo {

    public List<DailyTrainingListItem> list;

    public boolean enable() {
        return null != list && !list.isEmpty();
    }

    public boolean userHasJoined() {
        // Example: a first item with ustatus 1 and total 37 gives userHasJoined true and
        // getTodayJoinedCount 37; later items are never read.
        return enable() && list.get(0).hasJoined();
    }

    public int getTodayJoinedCount() {
        return enable() ? list.get(0).total : 0;
    }


    public static class DailyTrainingListItem {

        /**
         * 试卷id
         */
        public String testId;

        /**
         * 考试名称
         */
        public String testName;
        /**
         * 测试开始时间
         */
        public long beginTime;
        /**
         * 测试结束时间
         */
        public long endTime;

        /**
         * 测试题目数量
         */
        public int numbers;
        /**
         * 考试时长
         */
        public int duration;
        /**
         * 测试参与人数
         */
        public int total;
        /**
         * 考试状态, 详见 {@link #TEST_HAS_OVER}, {@link #TEST_CURRENT}, {@link #TEST_NOT_BEGIN}
         */
        public int status;
        /**
         * 用户状态, 是否参与，详见 {@link #USER_HAS_JOIN}, {@link #USER_NOT_JOIN}
         */
        public int ustatus;


        private static final int TEST_HAS_OVER = 0;
        private static final int TEST_CURRENT = 1;
        private static final int TEST_NOT_BEGIN = 2;

        private static final int USER_NOT_JOIN = 0;
        private static final int USER_HAS_JOIN = 1;


        public boolean hasJoined() {
            // Any ustatus other than USER_HAS_JOIN (1), including unknown codes, counts as not
            // joined.
            return ustatus == USER_HAS_JOIN;
        }


    }
}
