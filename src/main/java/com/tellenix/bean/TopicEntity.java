/*
 * Holds one question: its order, question id, sub-question id and original type are fixed in the
 * constructor, while content, note, favorite and UI type arrive through setters, many of which
 * return this for chaining. The user's choices live in one string of option letters that
 * addUserAnswer keeps sorted and removeUserAnswer shrinks, and hasModify records that the answer
 * changed. isAnswerCorrect compares that string with rightAnswer exactly, except for the analyze
 * UI type, where the caller's default is returned instead.
 */
package com.tellenix.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellenix.bean.db.TopicWrongBean;
import com.tellenix.enumerate.TopicType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TopicEntity extends God {

    public static final int TOPIC_UI_TYPE_SINGLE = 0; //单选题
    public static final int TOPIC_UI_TYPE_MULTIPLE = 1;//多选题
    public static final int TOPIC_UI_TYPE_ANALYZE = 2;//分析题
    public static final int TOPIC_UI_TYPE_JUDGE = 3;  //判断题
    private final int index;  //题目顺序
    private final int questionId; //题目的id
    private final int subQuestionId;//todo 是否有用
    /**
     * Final and created empty; getOptions hands out this same list, so callers fill the options
     * through it.
     */
    private final List<String> options = new ArrayList<>();//备选答案
    private final TopicType mOriginalTopicType;//todo 是否有用
    private String rightAnswer;//正确答案
    private String analysis;//解析
    private String testSubject;//题干
    private String topicTypeDesc;//题型描述 例  明确诊断型A2题
    /**
     * Null or empty means unanswered, as userHasAnswer checks.
     */
    private String userAnswer;//当前用户选择的答案
    private int MainTestItem;//主题目ID
    private int chapterId;//章节ID
    private String myNote;//笔记
    private boolean myFavorite;//是否收藏
    @Nullable
    private String commonSubject;//共用的题干
    private transient boolean isShowAnswer;//是否显示答案
    /**
     * Transient, like isShowAnswer, so both are excluded from Java serialization.
     */
    private transient boolean hasModify;
    private int subQuestionIndex;
    private int subQuestionCount;
    @TopicUiTypeDef
    private int mUiType;//用于显示哪种答案界面
    /**
     * May be null; getTopicWrongInfo is marked Nullable accordingly.
     */
    private TopicWrongBean mTopicWrongInfo;

    public TopicEntity(int index, int questionId, int subQuestionId, TopicType originalTopicType) {
        this.index = index;
        this.questionId = questionId;
        this.subQuestionId = subQuestionId;
        this.mOriginalTopicType = originalTopicType;
    }

    public void addUserAnswer(String choice) {
        // Null or empty choices are ignored and hasModify is left untouched.
        if (TextUtils.isEmpty(choice))
            return;

        if (TextUtils.isEmpty(userAnswer)) {
            userAnswer = choice;
        } else {
            // Substring check, so repeating a choice returns early without sorting or setting
            // hasModify.
            if (userAnswer.contains(choice)) {//已经包含该答案选项
                return;
            }
            userAnswer += choice;
        }
        //排序 例如 BA改成AB
        char[] tempDate = userAnswer.toCharArray();
        // Sorting gives one fixed order, e.g. "C" plus "A" becomes "CA" and then "AC", so the
        // exact comparison in isAnswerCorrect does not depend on the order choices were made.
        Arrays.sort(tempDate);
        userAnswer = new String(tempDate);
        hasModify = true;
    }

    public String getAnalysis() {
        return analysis;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getCommonSubject() {
        return commonSubject;
    }

    public int getIndex() {
        return index;
    }

    public int getMainTestItem() {
        return MainTestItem;
    }

    public String getMyNote() {
        return myNote;
    }

    public List<String> getOptions() {
        return options;
    }

    public TopicType getOriginalTopicType() {
        return mOriginalTopicType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public int getSubQuestionCount() {
        return subQuestionCount;
    }

    public int getSubQuestionId() {
        return subQuestionId;
    }

    public int getSubQuestionIndex() {
        return subQuestionIndex;
    }

    public String getTestSubject() {
        return testSubject;
    }

    public String getTopicTypeDesc() {
        return topicTypeDesc;
    }

    @Nullable
    public TopicWrongBean getTopicWrongInfo() {
        return mTopicWrongInfo;
    }

    public int getUiType() {
        return mUiType;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * 计算当前题目作答结果是否正确
     *
     * @param def 如果该题目类型无法判断则返回该默认值
     * @see #isEnableJudgeType()
     */
    public boolean isAnswerCorrect(boolean def) {

        if (isEnableJudgeType()) {
            // StringUtils.equals is null-safe: two nulls match, one null does not; "AC" against
            // "AC" is correct, "A" against "AC" is not.
            return StringUtils.equals(getUserAnswer(), getRightAnswer());
        }

        return def;
    }

    /**
     * 是否可以判题
     */
    public boolean isEnableJudgeType() {
        // Only the analyze type is excluded; any other value, including one outside the four
        // constants, is treated as judgeable.
        return getUiType() != TOPIC_UI_TYPE_ANALYZE;
    }

    public boolean isHasModify() {
        return hasModify;
    }

    public boolean isMyFavorite() {
        return myFavorite;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    public boolean isSubQuestion() {
        // Zero or negative ids mean a standalone question.
        return getSubQuestionId() > 0;
    }

    /**
     * 判断用户选择的答案是否包含option
     */
    public boolean isUserAnswerIncludeOption(String option) {
        if (TextUtils.isEmpty(userAnswer) || StringUtils.isEmpty(option)) return false;
        // Plain substring test, so a multi-letter option matches only if it appears contiguously,
        // e.g. "AC" in "ABC" gives false.
        return userAnswer.contains(option);
    }

    public void removeUserAnswer(String option) {
        if (TextUtils.isEmpty(option) || TextUtils.isEmpty(userAnswer)) return;
        // Removes every occurrence and keeps the remaining order, e.g. "ABC" minus "B" gives "AC";
        // removing the last choice leaves "" rather than null, and hasModify is set even when the
        // option was absent.
        userAnswer = userAnswer.replace(option, "");
        setHasModify(true);
    }

    public TopicEntity setAnalysis(String analysis) {
        this.analysis = analysis;
        return this;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public TopicEntity setCommonSubject(String commonSubject) {
        this.commonSubject = commonSubject;
        return this;
    }

    public TopicEntity setHasModify(boolean hasModify) {
        this.hasModify = hasModify;
        return this;
    }

    public TopicEntity setMainTestItem(int mainTestItem) {
        MainTestItem = mainTestItem;
        return this;
    }

    public TopicEntity setMyFavorite(boolean myFavorite) {
        this.myFavorite = myFavorite;
        return this;
    }

    /**
     * 设置收藏并且通知相同ID子题目
     */
    @Deprecated
    public void setMyFavoriteAndNotifySameID(List<TopicEntity> mTopicList, boolean collection) {
        this.myFavorite = collection;
        // The list must be non-null; every entry sharing this questionId gets the new value,
        // including this entity if it is in the list.
        for (int i = 0; i < mTopicList.size(); i++) { //更新当前的题目数据，收藏与否对子题目有影响
            TopicEntity entity = mTopicList.get(i);
            //同一大题下的题目
            if (entity.getQuestionId() == this.getQuestionId()) {
                entity.setMyFavorite(collection);
            }
        }
    }

    public void setMyNote(String myNote) {
        this.myNote = myNote;
    }

    /*-------------------------------------------------
    *
    * topic write start
    *
    -------------------------------------------------*/
    @Deprecated
    @SuppressWarnings("unused")
    public void setQuestionId(@SuppressWarnings("unused") int questionId) {
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public TopicEntity setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
        return this;
    }

    public TopicEntity setSubQuestionCount(int subQuestionCount) {
        this.subQuestionCount = subQuestionCount;
        return this;
    }

    public TopicEntity setSubQuestionIndex(int subQuestionIndex) {
        this.subQuestionIndex = subQuestionIndex;
        return this;
    }

    public TopicEntity setTestSubject(String testSubject) {
        this.testSubject = testSubject;
        return this;
    }

    public TopicEntity setTopicTypeDesc(String topicTypeDesc) {
        this.topicTypeDesc = topicTypeDesc;
        return this;
    }

    public void setTopicWrongInfo(TopicWrongBean topicWrongInfo) {
        mTopicWrongInfo = topicWrongInfo;
    }

    public TopicEntity setUiType(int uiType) {
        mUiType = uiType;
        return this;
    }

    public void setUserAnswer(String userAnswer) {
        // Leaves hasModify unchanged; setUserAnswerAndMarkModify is the variant that flags the
        // change.
        this.userAnswer = userAnswer;
    }

    public void setUserAnswerAndMarkModify(String userAnswer) {
        this.userAnswer = userAnswer;
        setHasModify(true);
    }

    /*-------------------------------------------------
    *
    * topic write end
    *
    -------------------------------------------------*/

    public boolean userHasAnswer() {
        // An empty string left by removeUserAnswer also counts as no answer.
        return !TextUtils.isEmpty(getUserAnswer());
    }

    /**
     * Declares no members and no retention policy; it only marks mUiType, and nothing here checks
     * values against the TOPIC_UI_TYPE constants.
     */
    public @interface TopicUiTypeDef {
    }

}
