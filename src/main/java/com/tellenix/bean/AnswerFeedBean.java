/*
 * Models one question thread: a question with its author, chapter ids, counters, status fields and
 * a list of Exchange replies. chapterName and chapterParentName are transient, so they are filled
 * locally through their setters and not carried by serialization that honours the modifier.
 * hasFirstExchange, isOwner and showEssence build display decisions from these fields. isOwner
 * compares the stored author with the name UserInfoManager reports for the current user.
 */
package com.tellenix.bean;

import android.text.TextUtils;

import com.tellenix.global.UserInfoManager;
import com.tellenix.util.CollectionUtils2;

import java.util.List;

public class AnswerFeedBean extends God {

    private String answerStatus;
    /**
     * Transient, like chapterParentName: serializers that honour the modifier skip it, so it only
     * holds what setChapterName put there.
     */
    private transient String chapterName;
    private transient String chapterParentName;
    private String charpterid;
    private String charpteridTwo;
    private int clickNum;
    /**
     * Boxed Integer rather than int, so a missing value stays null instead of becoming 0;
     * showEssence relies on that.
     */
    private Integer essence;//精华
    private int id;
    private long insertTime;
    private int isAgent;
    private String photo;
    private String productType;
    private String question;
    private String questionAuthor;
    private int state;
    private String txt;
    private String txtContent;
    private List<Exchange> exchanges;

    public String getAnswerStatus() {
        return answerStatus;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterParentName() {
        return chapterParentName;
    }

    public String getCharpterid() {
        return charpterid;
    }

    public String getCharpteridTwo() {
        return charpteridTwo;
    }

    public int getClickNum() {
        return clickNum;
    }

    public Integer getEssence() {
        return essence;
    }

    public List<Exchange> getExchanges() {
        return exchanges;
    }

    public int getId() {
        return id;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProductType() {
        return productType;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionAuthor() {
        return questionAuthor;
    }

    public int getState() {
        return state;
    }

    public String getTxt() {
        return txt;
    }

    public String getTxtContent() {
        return txtContent;
    }

    /**
     * True only when the list is non-empty, its first element is non-null and that element's
     * txtContent is neither null nor empty. The checks run left to right and stop at the first one
     * that fails, so get(0) is only reached on a non-empty list. Example: a list holding one
     * Exchange with txtContent "" gives false.
     */
    public boolean hasFirstExchange() {
        return !(CollectionUtils2.isEmpty(exchanges) || exchanges.get(0) == null || TextUtils.isEmpty(exchanges.get(0).getTxtContent()));
    }

    /**
     * TextUtils.equals is null-safe and also returns true when both names are null, so a thread
     * with no author counts as owned while the user name is null.
     */
    public boolean isOwner() {
        return TextUtils.equals(getQuestionAuthor(), UserInfoManager.getInstance().getUsername2());
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterParentName(String chapterParentName) {
        this.chapterParentName = chapterParentName;
    }

    public void setCharpterid(String charpterid) {
        this.charpterid = charpterid;
    }

    public void setCharpteridTwo(String charpteridTwo) {
        this.charpteridTwo = charpteridTwo;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public void setEssence(Integer essence) {
        this.essence = essence;
    }

    public void setExchanges(List<Exchange> exchanges) {
        this.exchanges = exchanges;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionAuthor(String questionAuthor) {
        this.questionAuthor = questionAuthor;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }

    /**
     * The null check comes first because comparing the Integer with 1 unboxes it, and unboxing
     * null would throw. Example: null gives false, 0 gives false, and only 1 gives true.
     */
    public boolean showEssence() {
        return getEssence() != null && getEssence() == 1;
    }

    /**
     * One reply inside a thread, with its own author name, text, photo and two integer flags.
     */
    public static class Exchange extends God {

        private int doubtqId;
        private int id;
        private long insertTime;
        private int isAnswer;
        private int isQuestion;
        private String photo;
        private String txt;
        private String txtContent;
        private String username;

        public int getDoubtqId() {
            return doubtqId;
        }

        public int getId() {
            return id;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public int getIsQuestion() {
            return isQuestion;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTxt() {
            return txt;
        }

        public String getTxtContent() {
            return txtContent;
        }

        public String getUsername() {
            return username;
        }

        /**
         * True exactly when isQuestion is 0; any other value, such as 1 or 2, gives false, and
         * isAnswer plays no part.
         */
        public boolean isTeacherAnswer() {
            return isQuestion == 0;
        }

        public void setDoubtqId(int doubtqId) {
            this.doubtqId = doubtqId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public void setIsAnswer(int isAnswer) {
            this.isAnswer = isAnswer;
        }

        public void setIsQuestion(int isQuestion) {
            this.isQuestion = isQuestion;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public void setTxtContent(String txtContent) {
            this.txtContent = txtContent;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
