/*
 * Holds a result code and a list of test records; each TopicRecordItem carries counts, timing and
 * an optional chapter id kept as a string. Items are Comparable so a list can be sorted by chapter
 * id numerically, with records lacking a chapter placed first.
 */
package com.tellenix.bean;

import android.text.TextUtils;

import com.tellenix.util.LogUtil;

import java.util.List;

public class TopicRecordBean extends God{
    private int code;
    private List<TopicRecordItem> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TopicRecordItem> getList() {
        return list;
    }

    public void setList(List<TopicRecordItem> list) {
        this.list = list;
    }

    public static class TopicRecordItem extends God implements Comparable<TopicRecordItem> {
        private int df;
        private String testId;
        private int numbers;
        private int rights;
        private String testName;
        private int duration;
        private String beginTime;
        private String chapterId;

        /**
         * 按chapterId升序排列，chapterId为空的排在前面
         */
        @Override
        public int compareTo(TopicRecordItem another) {
            // The default -1 is the result both when only this id is empty and when both are
            // numeric and this one is smaller.
            int index = -1;
            boolean x = TextUtils.isEmpty(this.chapterId);
            boolean y = TextUtils.isEmpty(another.getChapterId());
            // x and y are true for an empty chapter id; the XOR holds when exactly one of them is
            // empty.
            if (x ^ y) {//只有一个为空
                if (!x & y) {
                    index = 1;//y为空的话，x为大
                } else {
                    index = -1;//x为空的话，y为大
                }
            } else if (x && y) {//都为空
                index = 0;
            } else {//都不为空
                // Parsing compares numbers rather than text, so "3" sorts before "10"; a
                // non-numeric id makes compareTo throw NumberFormatException.
                int x1 = Integer.parseInt(this.chapterId);
                int y1 = Integer.parseInt(another.getChapterId());
                // Every comparison of two non-empty ids is logged at debug level.
                LogUtil.logDebug(this.getClass().getSimpleName(), "x:" + x1 + " y:" + y1);
                // Equal ids give 0 and a larger one gives 1; otherwise the initial -1 stays, e.g.
                // 3 against 10 gives -1.
                if (x1 >= y1)
                    index = x1 == y1 ? 0 : 1;
            }
            return index;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getChapterId() {
            return chapterId;
        }

        public int getDf() {
            return df;
        }

        public int getDuration() {
            return duration;
        }

        public int getNumbers() {
            return numbers;
        }

        public int getRights() {
            return rights;
        }

        public String getTestId() {
            return testId;
        }

        public String getTestName() {
            return testName;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setDf(int df) {
            this.df = df;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public void setRights(int rights) {
            this.rights = rights;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

    }

}
