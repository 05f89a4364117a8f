/*
 * Holds a chapter catalogue as three nested levels: the top object carries a price, a list of
 * chapter groups and one flag, each CharptersBean holds a list of ListBean entries, and each entry
 * may carry exam, chapter-topic and practice info objects. Every member is a plain getter or
 * setter with no checks or defaults, so any list or info object stays null until a setter or a
 * data mapper fills it. Lists are stored and returned as the same reference, so a caller that
 * edits a returned list edits this object.
 */
package com.tellenix.bean;

import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.bean.topicInfo.PracticeInfo;
import com.tellenix.shell_basic.bean.PricesBean;

import java.util.List;

public class AccurateTopic extends God {

    /**
     * PriceBean adds no members, so the price carries exactly the fields of PricesBean.
     */
    private PriceBean price;
    private List<CharptersBean> charpters;
    private boolean isvip8;

    public List<CharptersBean> getCharpters() {
        return charpters;
    }

    public PriceBean getPrice() {
        return price;
    }

    public boolean isIsvip8() {
        return isvip8;
    }

    public void setCharpters(List<CharptersBean> charpters) {
        this.charpters = charpters;
    }

    public void setIsvip8(boolean isvip8) {
        this.isvip8 = isvip8;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public static class PriceBean extends PricesBean {

    }

    /**
     * Groups the leaf entries of one chapter under that chapter's name, id and parent id.
     */
    public static class CharptersBean extends God {

        private String charpterName;
        private String charpterId;
        /**
         * Spelled ParentId here while ListBean uses parentId; the two types therefore expose
         * different field names to anything that maps fields by name.
         */
        private String ParentId;
        private List<ListBean> list;

        public String getCharpterId() {
            return charpterId;
        }

        public String getCharpterName() {
            return charpterName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getParentId() {
            return ParentId;
        }

        public void setCharpterId(String charpterId) {
            this.charpterId = charpterId;
        }

        public void setCharpterName(String charpterName) {
            this.charpterName = charpterName;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setParentId(String parentId) {
            ParentId = parentId;
        }

        /**
         * Leaf entry that repeats the chapter name and ids, adds a total count that defaults to 0,
         * and carries three info objects that nothing in this type fills.
         */
        public static class ListBean extends God {
            private String charpterName;
            private String charpterId;
            private String parentId;
            private int total;

            /**
             * The m-prefixed fields are reached through getters and setters named without the
             * prefix, such as getExamInfo and setExamInfo.
             */
            private ExamInfo mExamInfo;
            private HasChapterTopicInfo mHasChapterTopicInfo;
            private PracticeInfo mPracticeInfo;

            public String getCharpterId() {
                return charpterId;
            }

            public String getCharpterName() {
                return charpterName;
            }

            public ExamInfo getExamInfo() {
                return mExamInfo;
            }

            public HasChapterTopicInfo getHasChapterTopicInfo() {
                return mHasChapterTopicInfo;
            }

            public String getParentId() {
                return parentId;
            }

            public PracticeInfo getPracticeInfo() {
                return mPracticeInfo;
            }

            public int getTotal() {
                return total;
            }

            public void setCharpterId(String charpterId) {
                this.charpterId = charpterId;
            }

            public void setCharpterName(String charpterName) {
                this.charpterName = charpterName;
            }

            public void setExamInfo(ExamInfo mExamInfo) {
                this.mExamInfo = mExamInfo;
            }

            public void setHasChapterTopicInfo(HasChapterTopicInfo mHasChapterTopicInfo) {
                this.mHasChapterTopicInfo = mHasChapterTopicInfo;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setPracticeInfo(PracticeInfo mPracticeInfo) {
                this.mPracticeInfo = mPracticeInfo;
            }

            public void setTotal(int total) {
                this.total = total;
            }

        }
    }


}
