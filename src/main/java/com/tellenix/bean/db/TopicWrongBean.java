/*
 * Tracks one wrong-answered question and the history of its review status, one digit per practice
 * session, kept in a string queue. increaseWrongStatus and markAsHandled work out a new status and
 * pass it to updateTopicWrongStatus. That method replaces the last digit when lastSessionId equals
 * currentSessionId, and appends a new digit when the session is new. The status getters read the
 * last or the second-to-last character of the queue back as an int. equals and hashCode depend on
 * the question id alone.
 */
package com.tellenix.bean.db;

import android.text.TextUtils;

import com.tellenix.bean.God;
import com.tellenix.bean.TopicEntity;
import com.tellenix.db.table.WrongSetTable;

/**
 * 单个错题
 */
public class TopicWrongBean extends God {


    public TopicWrongBean(int questionId, int mainTestItem, long lastSessionId, long currentSessionId, String statusQueue,
                          long createTime, int hasSync, int deleted) {
        this.questionId = questionId;
        this.mainTestItem = mainTestItem;
        this.lastSessionId = lastSessionId;
        this.currentSessionId = currentSessionId;

        // A null queue is stored as empty, so the status getters and updateTopicWrongStatus can
        // all treat "no history" the same way through TextUtils.isEmpty.
        mStatusQueue = statusQueue==null ? "" : statusQueue;
        this.createTime = createTime;
        this.hasSync = hasSync;
        this.deleted = deleted;
    }

    /**
     * 初始化一个快速的错题实例
     */
    public TopicWrongBean(TopicEntity topicEntity, long currentSessionId){
        // Builds a fresh record: lastSessionId is 0, the queue is empty, createTime is now, and
        // the sync and deleted flags start at 0.
        this(topicEntity.getQuestionId(),topicEntity.getMainTestItem(),0L, currentSessionId,null,
        System.currentTimeMillis(),0,0);
    }

    /**
     * 题目id
     */
    private final int questionId;
    /**
     * 试题所属课程的id
     */
    private final int mainTestItem;
    /**
     * 前一次练习会话的id
     */
    private long lastSessionId;
    /**
     * 这一次练习会话的id,作用为:
     * 如果答题会话不相同，则将状态压入到状态数组中，否则替换状态数组中的最后一次结果.
     */
    private final long currentSessionId;
    /**
     * 每次练习会话的状态序列，每一位数字为一次会话的状态
     */
    private String mStatusQueue;
    /**
     * 创建时间
     */
    private final long createTime;
    /**
     * 是否已经同步到服务器
     */
    private int hasSync;
    /**
     * 记录错误是否被删除
     */
    private int deleted;
    public long getCreateTime() {
        return createTime;
    }

    public long getCurrentSessionId() {
        return currentSessionId;
    }

    @WrongSetTable.WrongStatusDef
    public int getCurrentTopicWrongStatus() {
        // Only the final character is read, so every stored status must be a single digit; an
        // empty queue reports 0.
        return TextUtils.isEmpty(mStatusQueue) ? 0
                : Integer.parseInt(
                mStatusQueue.substring(mStatusQueue.length() - 1, mStatusQueue.length()));
    }

    public int getDeleted() {
        return deleted;
    }

    public int getHasSync() {
        return hasSync;
    }

    public long getLastSessionId() {
        return lastSessionId;
    }

    public int getLastSessionStatus() {

        // The digit before the last is the status carried over from earlier sessions; with fewer
        // than two digits there is none, so 0 is returned.
        return TextUtils.isEmpty(mStatusQueue) || mStatusQueue.length() < 2 ? 0
                : Integer.parseInt(mStatusQueue.substring(mStatusQueue.length() - 2, mStatusQueue.length() - 1));
    }

    public int getMainTestItem() {
        return mainTestItem;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getStatusQueue() {
        return mStatusQueue;
    }

    /**
     * 根据当前questionId 来生成
     */
    @Override
    public int hashCode() {
        return getQuestionId();
    }

    /**
     * 根据本次作答是否正确增减错题状态，状态限制在0到2之间
     */
   public void increaseWrongStatus(boolean correct) {
        // Without a current session there is no way to tell a repeat answer from a new session, so
        // the method fails fast with a RuntimeException.
        if (getCurrentSessionId() == 0L) {
            throw new RuntimeException("currentSessionId need be register");
        }
        // Within the same session the last digit already holds this session's result, so the base
        // is the previous digit. For example, queue "01" answered correctly again starts from 0,
        // not 1, so repeated answers in one session move the status at most one step from the
        // earlier session's value.
        int originalStatus = isSameSession() ? getLastSessionStatus() : getCurrentTopicWrongStatus();
        int newStatus;
        if (correct) {
            originalStatus++;
            newStatus = Math.min(originalStatus, WrongSetTable.HANDLED);
        } else {
            originalStatus--;
            newStatus = Math.max(originalStatus, WrongSetTable.NOT_HANDLED);
        }

        updateTopicWrongStatus(newStatus);
    }

    /**
     * 判断两次的会话是否相同
     */
    public boolean isSameSession() {
        return getLastSessionId() == getCurrentSessionId();
    }

    /**
     * 直接将状态置为最高状态
     */
    public void markAsHandled(boolean isSameSession) {
        // The same-session rule inside updateTopicWrongStatus decides whether HANDLED replaces the
        // last digit or is appended.
        updateTopicWrongStatus(WrongSetTable.HANDLED);
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }


    public void setHasSync(int hasSync) {
        this.hasSync = hasSync;
    }

    public void setLastSessionId(long lastSessionId) {
        this.lastSessionId = lastSessionId;
    }

    /**
     * 更改状态
     */
    public void updateTopicWrongStatus(int newStatus) {

        if (TextUtils.isEmpty(mStatusQueue)) {
            mStatusQueue = String.valueOf(newStatus);
        } else if (isSameSession()) {
            // Example: queue "01" with new status 2 becomes "02" in the same session; in a new
            // session the else branch would make it "012".
            mStatusQueue = mStatusQueue.substring(0, mStatusQueue.length() - 1) + newStatus;
        } else {
            mStatusQueue = mStatusQueue + newStatus;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores session ids and the queue, so two records for the same question are
        // interchangeable in sets and maps; this matches hashCode returning the question id.
        return obj instanceof TopicWrongBean
                && ((TopicWrongBean) obj).getQuestionId() == getQuestionId();
    }


}
