/*
 * Turns one joined cursor row into a TopicEntity. Plain columns are copied, text columns pass
 * through DbAdapter.hexDecode, and the PreTestSubject label is parsed into a sub-question index
 * and count. A TypeHandler picked from the row's TopicType is then bound to the same cursor; it
 * supplies the options, UI type, type description and any answer override. BaseTypeHandler
 * resolves the UI type once and derives the options and the override from it. A wrong-record bean
 * is attached only when the row has a status queue. Failures are logged, not thrown.
 */
package com.tellenix.db.rowmapper;

import android.database.Cursor;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.TopicWrongBean;
import com.tellenix.db.DbAdapter;
import com.tellenix.db.SQLiteTemplate;
import com.tellenix.enumerate.TopicType;
import com.tellenix.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds a TopicEntity from a row that carries question columns plus wrong-record columns prefixed
 * "TopicWrongSet_". sessionId is used only for the attached TopicWrongBean.
 */
public class TopicEntityRowMapper implements SQLiteTemplate.RowMapper<TopicEntity> {
    public static final String TAG = "TopicEntityRowMapper";
    private final long sessionId;

    public TopicEntityRowMapper(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Reads the count from the part after the last slash. Example: "【2/5】" is trimmed and loses
     * "】" and spaces, leaving "【2/5", and "5" gives 5. With no slash, the whole cleaned text must
     * be numeric. A null or empty label, a non-numeric tail or SubQuestionId 0 gives 0.
     */
    private static int parseSubQuestionCount(String preTestSubject, int SubQuestionId) {
        if (preTestSubject == null || preTestSubject.isEmpty() || SubQuestionId == 0) {
            return 0;
        }
        preTestSubject = preTestSubject.trim();
        preTestSubject = preTestSubject.replace("】", "");
        preTestSubject = preTestSubject.replace(" ", "");
        int pos = preTestSubject.lastIndexOf("/") + 1;
        String subjectCount = preTestSubject.substring(pos, preTestSubject.length());
        return StringUtils.isNumeric(subjectCount) ? Integer.parseInt(subjectCount) : 0;
    }

    /**
     * Reads only the one character just before the last slash, so "【2/5】" gives 2. A slash at
     * index 0 or no slash, a non-digit character, a null or empty label, or SubQuestionId 0 gives
     * 0.
     */
    private static int parseSubQuestionIndex(String preTestSubject, int SubQuestionId) {
        if (preTestSubject == null || preTestSubject.isEmpty() || SubQuestionId == 0) {
            return 0;
        }
        preTestSubject = preTestSubject.trim();
        preTestSubject = preTestSubject.replace("】", "");
        preTestSubject = preTestSubject.replace(" ", "");
        int pos = preTestSubject.lastIndexOf("/");
        int subjIndex;
        if (pos <= 0) {
            subjIndex = 0;
        } else {
            String index = preTestSubject.substring(pos - 1, pos);
            subjIndex = StringUtils.isNumeric(index) ? Integer.parseInt(index) : 0;
        }
        return subjIndex;
    }

    /**
     * Used for the subject, analysis and option columns; the value is decoded first and then
     * trimmed.
     */
    private static String cleanText(String text) {
        return DbAdapter.hexDecode(text).trim();
    }

    /**
     * 从Cursor中的数据构建出一个Topic实体
     */
    @Override
    public TopicEntity mapRow(final Cursor c, int rowNum) {
        String TopicTypeDesc = null;
        // topic stays null until all plain columns have been read, so a failure in those reads
        // returns null. A failure after construction returns a partly filled entity.
        TopicEntity topic = null;
        try {
            // Every column read below must be in the query's projection. For a missing column
            // getColumnIndex gives -1 and the following get call throws, which the catch block
            // only logs.
            int qID = c.getInt(c.getColumnIndex("QuestionId"));
            int SubQuestId = c.getInt(c.getColumnIndex("SubQuestionId"));
            int chapterId = c.getInt(c.getColumnIndex("ChartperId"));
            String questionTypeStr = c.getString(c.getColumnIndex("QuestionType"));
            TopicType topicType = TopicType.convert2TopicType(questionTypeStr);
            int MainTestItem = c.getInt(c.getColumnIndex("MainTestItem"));
            String preTestSubject = c.getString(c.getColumnIndex("PreTestSubject"));
            // Both values come from the PreTestSubject label and are 0 whenever SubQuestionId is
            // 0.
            int SubQuestCount = parseSubQuestionCount(preTestSubject, SubQuestId);
            int currentSubQuestIndex = parseSubQuestionIndex(preTestSubject, SubQuestId);
            String TestSubject = cleanText(c.getString(c.getColumnIndex("TestSubject")));
            String CommonSubject = cleanText(c.getString(c.getColumnIndex("CommonTestSubject")));
            String mAnalysis = cleanText(c.getString(c.getColumnIndex("Analysis")));
            String RightAnswer = c.getString(c.getColumnIndex("QuestionAnswer"));
            String UserAnswer = c.getString(c.getColumnIndex("UserAnswer"));
            String MyNote = c.getString(c.getColumnIndex("MyNote"));
            int myFavorite = c.getInt(c.getColumnIndex("MyFavorite"));//我的收藏

            //错题相关属性
            //错题记录的会话id
            long wrongTopicBeanTopicSessionId = c.getLong(c.getColumnIndex("TopicWrongSet" + "_" + "TopicSessionId"));
            //错题状态队列
            String wrongTopicBeanStateQueue = c.getString(c.getColumnIndex("TopicWrongSet" + "_" + "status_queue"));
            //创建时间
            long wrongTopicBeanCreateTime = c.getLong(c.getColumnIndex("TopicWrongSet" + "_" + "CreateTime"));
            //是否删除
            int wrongTopicBeanDeleted = c.getInt(c.getColumnIndex("TopicWrongSet" + "_" + "Deleted"));
            //是否与服务器同步了
            int wrongTopicBeanHasSync = c.getInt(c.getColumnIndex("TopicWrongSet" + "_" + "HasSync"));

            // rowNum is zero-based, so the first row is created with 1.
            topic = new TopicEntity(rowNum + 1, qID, SubQuestId, topicType);
            topic.setChapterId(chapterId);
            topic.setSubQuestionIndex(currentSubQuestIndex);
            topic.setMainTestItem(MainTestItem);
            topic.setSubQuestionCount(SubQuestCount);
            topic.setCommonSubject(CommonSubject);
            topic.setTestSubject(TestSubject);
            topic.setRightAnswer(RightAnswer);
            topic.setAnalysis(mAnalysis);
            topic.setUserAnswer(UserAnswer);
            topic.setMyNote(MyNote);
            topic.setMyFavorite(myFavorite != 0);

            // A new handler is built for each row, so its cached UI type belongs to this row
            // alone. bind must run before the option, UI-type and override calls, because
            // resolveUiType reads the bound cursor.
            TypeHandler typeHandler = createTypeHandler(topicType);
            typeHandler.bind(SubQuestId, SubQuestCount, c);
            //选项
            topic.getOptions().addAll(typeHandler.getOptions(c));
            //题目类型（描述）
            TopicTypeDesc = typeHandler.getTopicTypeDesc();
            topic.setTopicTypeDesc(TopicTypeDesc);
            //题目UI类型
            topic.setUiType(typeHandler.getUiType());
            //覆盖correctAnswer
            String correctAnswer = typeHandler.getRightAnswerOverride();
            // Only analysis-type rows return an override, which replaces the stored answer with
            // the analysis text. For other types the QuestionAnswer value stays.
            if (!StringUtils.isEmpty(correctAnswer)) {
                topic.setRightAnswer(correctAnswer);
            }

            // An empty status queue in the TopicWrongSet_ columns means the row has no wrong
            // record, and no bean is attached. Otherwise the bean gets both the record's stored
            // session id and this mapper's sessionId.
            if (!TextUtils.isEmpty(wrongTopicBeanStateQueue)) {
                TopicWrongBean topicWrongBean = new TopicWrongBean(qID, MainTestItem,
                        wrongTopicBeanTopicSessionId, sessionId, wrongTopicBeanStateQueue,
                        wrongTopicBeanCreateTime, wrongTopicBeanHasSync, wrongTopicBeanDeleted);
                topic.setTopicWrongInfo(topicWrongBean);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so callers must accept a null or incomplete
            // entity.
            LogUtil.logInfo(TAG, e);
        }
        return topic;
    }

    private static TypeHandler createTypeHandler(TopicType topicType) {
        // Cooperate rows use the matching handler and Mix rows the case-analysis handler. Every
        // TopicType value not listed falls to SingleChoiceHandler.
        switch (topicType) {
            case A3A4:
                return new A3A4Handler();
            case Analysis:
                return new AnalysisHandler();
            case Cooperate:
                return new MatchingHandler();
            case Mix:
                return new CaseAnalysisHandler();
            case MultipleChoices:
                return new MultipleChoiceHandler();
            case TrueOrFalse:
                return new TrueFalseHandler();
            case MaterialAnalysis:
                return new MaterialAnalysisHandler();
            default:
                return new SingleChoiceHandler();

        }
    }

    /**
     * Per-row strategy for type-specific fields. bind is called first, and the getters after it
     * read from the row it was given.
     */
    private interface TypeHandler {
        void bind(int subQuestId, int subQuestionCount, Cursor cursor);

        /**
         * 获取答案选项列表
         *
         * @return 返回的列表，有可能是可变，也有可能是不可变的，也因此而不应该直接对其进行操作
         */
        @NonNull
        List<String> getOptions(Cursor cursor);

        /**
         * @return 题目在界面中展现所使用的类型
         */
        @TopicEntity.TopicUiTypeDef
        int getUiType();

        /**
         * @return 覆盖原始的答案
         */
        @Nullable
        String getRightAnswerOverride();

        /**
         * @return 题目类型描述
         */
        @NonNull
        String getTopicTypeDesc();
    }

    /**
     * Subclasses supply only resolveUiType and getTopicTypeDesc. getCursor returns null until bind
     * has run.
     */
    @SuppressWarnings("NullableProblems")
    abstract static class BaseTypeHandler implements TypeHandler {
        public static final String ANALYSIS_TEXT = "见解析";

        /**
         * One shared fixed-size list returned for every judge-type row. mapRow copies it into the
         * topic's options with addAll, so it must not be changed in place.
         */
        private static final List<String> TRUE_FALSE_OPTIONS = Arrays.asList(
                " 对",
                " 错");

        private Cursor cursor;
        /**
         * -1 marks the UI type as not yet resolved.
         */
        private int cachedUiType = -1;

        protected abstract
        @TopicEntity.TopicUiTypeDef
        int resolveUiType(Cursor cursor);

        protected Cursor getCursor() {
            return cursor;
        }

        @CallSuper
        @Override
        public void bind(int subQuestId, int subQuestionCount, Cursor cursor) {
            // The cursor is stored before getUiType runs, because resolveUiType in subclasses
            // reads getCursor(). Calling it here fixes the UI type while the cursor still sits on
            // this row.
            this.cursor = cursor;
            this.getUiType();
        }

        /**
         * 获取答案选项列表
         *
         * @return 返回的列表，有可能是可变，也有可能是不可变的，也因此而不应该直接对其进行操作
         */
        @NonNull
        @Override
        public List<String> getOptions(Cursor cursor) {
            // Analysis rows get a fresh empty list and judge rows get the shared true/false list;
            // all others read the answer columns.
            switch (getUiType()) {
                case TopicEntity.TOPIC_UI_TYPE_ANALYZE: // 分析题，无选项
                    return new ArrayList<>();
                case TopicEntity.TOPIC_UI_TYPE_JUDGE: // 判断题
                    return TRUE_FALSE_OPTIONS;
                default:
                    return readAnswerOptions(cursor);
            }
        }

        private List<String> readAnswerOptions(Cursor c) {
            List<String> options = new ArrayList<>();
            final String optionBStr = c.getString(c.getColumnIndex("AnswerB"));
            if (TextUtils.isEmpty(optionBStr)) {
                final String optionAStr_ = cleanText(c.getString(c.getColumnIndex("AnswerA")));
                if (!TextUtils.isEmpty(optionAStr_)) {
                    Collections.addAll(options, optionAStr_.split("@"));
                }
            } else {
                addAnswerIfPresent(options, c, "AnswerA");
                addAnswerIfPresent(options, c, "AnswerB");
                addAnswerIfPresent(options, c, "AnswerC");
                addAnswerIfPresent(options, c, "AnswerD");
                addAnswerIfPresent(options, c, "AnswerE");
            }
            return options;
        }

        private void addAnswerIfPresent(List<String> allAnswers, Cursor c, final String field) {
            // Decoding comes first, so isEmptyAnswer checks the decoded text.
            String answer = cleanText(c.getString(c.getColumnIndex(field)));
            if (!isEmptyAnswer(answer)) {
                allAnswers.add(answer);
            }
        }

        /**
         * @return 大多数题目类型都不需要覆写此内容
         */
        @Override
        public
        @Nullable
        String getRightAnswerOverride() {
            // Only the analysis UI type returns ANALYSIS_TEXT. mapRow keeps the stored answer when
            // this is null.
            switch (getUiType()) {
                case TopicEntity.TOPIC_UI_TYPE_ANALYZE:
                    return ANALYSIS_TEXT;
                default:
                    return null;
            }
        }

        @Override
        public int getUiType() {
            // Resolves once per handler; later calls reuse the value even if the cursor has moved.
            if (cachedUiType == -1) {
                cachedUiType = resolveUiType(getCursor());
            }

            return cachedUiType;
        }
    }

    static class SingleChoiceHandler extends BaseTypeHandler {

        @Override
        protected int resolveUiType(Cursor c) {
            return TopicEntity.TOPIC_UI_TYPE_SINGLE;
        }

        @NonNull
        @Override
        public String getTopicTypeDesc() {
            return "最佳选择题";
        }
    }

    private static class MultipleChoiceHandler extends BaseTypeHandler {
        @Override
        protected int resolveUiType(Cursor cursor) {
            return TopicEntity.TOPIC_UI_TYPE_MULTIPLE;
        }

        @NonNull
        @Override
        public String getTopicTypeDesc() {
            return "多项选择题";
        }
    }

    private static class TrueFalseHandler extends BaseTypeHandler {
        @Override
        protected int resolveUiType(Cursor cursor) {
            // True/false rows use the single-choice UI type, so their options come from the answer
            // columns rather than the fixed true/false list. Only MaterialAnalysisHandler yields
            // the judge UI type.
            return TopicEntity.TOPIC_UI_TYPE_SINGLE;
        }

        @NonNull
        @Override
        public String getTopicTypeDesc() {
            return "判断题";
        }
    }

    private static class AnalysisHandler extends BaseTypeHandler {

        @Override
        protected int resolveUiType(Cursor cursor) {
            return TopicEntity.TOPIC_UI_TYPE_ANALYZE;
        }

        @NonNull
        @Override
        public String getTopicTypeDesc() {
            return "分析题";
        }
    }

    private static class MatchingHandler extends BaseTypeHandler {

        @Override
        public int resolveUiType(Cursor cursor) {
            // Chosen per row from the answer length, e.g. "AC" gives multiple and "B" gives
            // single.
            return getAnswerFlag(cursor);
        }

        @NonNull
        @Override
        public String getTopicTypeDesc() {
            return "配伍选择题";
        }

    }

    private static class CaseAnalysisHandler extends BaseTypeHandler {

        @Override
        public int resolveUiType(Cursor cursor) {
            return TopicEntity.TOPIC_UI_TYPE_MULTIPLE;
        }

        @NonNull
        @Override
        public String getTopicTypeDesc() {
            return "案例分析题";
        }
    }

    private static class A3A4Handler extends BaseTypeHandler {

        @Override
        public int resolveUiType(Cursor cursor) {
            // Same rule as the matching handler: the answer length decides between single and
            // multiple.
            return getAnswerFlag(cursor);
        }

        @NonNull
        @Override
        public String getTopicTypeDesc() {
            return "A3/A4型题";
        }
    }

    private static class MaterialAnalysisHandler extends BaseTypeHandler {

        @Override
        public int resolveUiType(Cursor cursor) {
            String questionDesc = cleanText(cursor.getString(cursor.getColumnIndex("TestSubject")));
            // The type label runs up to and including the first ASCII ")". With none, indexOf
            // gives -1 and the label is empty, so the row falls to getAnswerFlag. Example:
            // "(判断题)..." yields the judge UI type.
            int closedBracketIndex = questionDesc.indexOf(")");
            String typeStr = questionDesc.substring(0, closedBracketIndex + 1);
            // 简答 and 分析 are checked before 判断, so a label holding both resolves to the analysis UI
            // type.
            if (typeStr.contains("简答") || typeStr.contains("分析")) {
                return TopicEntity.TOPIC_UI_TYPE_ANALYZE;
            } else if (typeStr.contains("判断")) {
                return TopicEntity.TOPIC_UI_TYPE_JUDGE;
            } else {
                return getAnswerFlag(cursor);
            }
        }

        @NonNull
        @Override
        public String getTopicTypeDesc() {
            return "分析题";
        }
    }

    // 答案多于一个字符时为多选(1)，否则为单选(0)
    private static int getAnswerFlag(Cursor cursor) {
        // StringUtils.length gives 0 for a null answer, so a missing answer resolves to single
        // choice.
        return StringUtils.length(cursor.getString(cursor.getColumnIndex("QuestionAnswer"))) > 1 ? TopicEntity.TOPIC_UI_TYPE_MULTIPLE : TopicEntity.TOPIC_UI_TYPE_SINGLE;
    }

    private static boolean isEmptyAnswer(String ans) {
        // && binds tighter than ||, so the ".none" test only applies to values shorter than 7
        // characters: "E.none" (6) counts as empty, "AB.none" (7) is kept.
        return TextUtils.isEmpty(ans) || TextUtils.equals(ans, "none") || TextUtils.equals(ans, "null")
                || ans.endsWith(".none") && ans.length() < 7;
    }
}
